/*
 * Resizes an activity's content view as the soft keyboard opens or closes. Calling assistActivity
 * builds an instance whose field initializer registers a global-layout listener on the first child
 * of android.R.id.content. On each layout pass, the listener compares the visible frame height
 * with the last one seen and, on change, sets that child's height and requests layout.
 */
package util

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout

import com.dylanc.longan.statusBarHeight

/**
 * 解决全屏模式下键盘覆盖输入框的问题
 */
class AndroidBug5497Workaround private constructor(activity: Activity) {

 private var contentHeight = 0 //记录内容的高度
 private var isFirst = true
 /**
  * The casts assume the content root is a FrameLayout with at least one child; otherwise
  * construction throws.
  */
 private val mChildOfContent: View = (activity.findViewById<View>(android.R.id.content) as FrameLayout).getChildAt(0) //获取第一个内层视图
 private var usableHeightPrevious = 0

 private val frameLayoutParams: FrameLayout.LayoutParams = (mChildOfContent.layoutParams as FrameLayout.LayoutParams) //获取根节点layoutParams
  .apply {
   mChildOfContent.viewTreeObserver.addOnGlobalLayoutListener {
    possiblyResizeChildOfContent()
   }
  }

 companion object {
  fun assistActivity(activity: Activity) {
   AndroidBug5497Workaround(activity)
  }
 }

 /**
  * 计算view高度变化情况，来重绘xml.
  */
 private fun possiblyResizeChildOfContent() {
  // Records the child's height on the first layout pass as the height to restore when the keyboard
  // is hidden.
  if (isFirst) {
   contentHeight = mChildOfContent.height
   isFirst = false
  }
  val usableHeightNow: Int = computeUsableHeight()
  if (usableHeightNow != usableHeightPrevious) {
   val usableHeightSansKeyboard: Int = mChildOfContent.rootView.height
   val heightDifference: Int = usableHeightSansKeyboard - usableHeightNow
   // A shortfall above a quarter of the root height counts as an open keyboard: with root 2000 and
   // visible 1200, the difference of 800 exceeds 500, so the height becomes 1200 plus the status
   // bar height.
   if (heightDifference > usableHeightSansKeyboard / 4) {
    // 键盘弹出（可用高度：改变前的高度减去弹出来的键盘高度，再加上状态栏高度）
    frameLayoutParams.height = usableHeightSansKeyboard - heightDifference + statusBarHeight
   } else {
    // 键盘收起时候的高度
    frameLayoutParams.height = contentHeight
   }
   mChildOfContent.requestLayout()
   usableHeightPrevious = usableHeightNow
  }
 }

 /**
  * 计算视图可视高度 如隐藏虚拟按键栏或者键盘时，视图的可视高度会增大
  *
  * @return 视图的可视高度
  */
 private fun computeUsableHeight(): Int {
  val r = Rect()
  mChildOfContent.getWindowVisibleDisplayFrame(r)
  return r.bottom - r.top
 }

 /**
  * 获取虚拟按键的高度，设备有实体菜单键时为0
  */
 private fun getNavigationBarHeight(context: Context): Int {
  var result = 0
  if (!ViewConfiguration.get(context).hasPermanentMenuKey()) {
   val resourceId: Int = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
   if (resourceId > 0) {
    result = context.resources.getDimensionPixelSize(resourceId)
   }
  }
  return result
 }

}
