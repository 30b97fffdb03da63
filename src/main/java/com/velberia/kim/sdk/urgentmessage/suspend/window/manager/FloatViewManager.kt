/*
 * Singleton entry point for showing a floating view on top of Activities. Per-Activity bookkeeping
 * is delegated to ActivityFloatViewManager, which calls back here for decor views, containers and
 * positioning. The class also holds the activityLifecycleInfo map that ActivityFloatViewManager
 * reads on resume. The last vertical position of a dragged container is stored per orientation, so
 * new and reused containers start at the same offset. The companion margins are set by
 * showFloatView and serve both as drag limits for new containers and as the fallback top margin.
 */
package com.velberia.kim.sdk.urgentmessage.suspend.window.manager

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Point
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.velberia.kim.sdk.urgentmessage.R
import com.velberia.kim.sdk.urgentmessage.suspend.window.activity.ActivityLifecycleStatusInfo
import com.velberia.kim.sdk.urgentmessage.suspend.window.view.AbsFloatView
import com.velberia.kim.sdk.urgentmessage.suspend.window.view.AttachEdgeFrameLayout
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WDisplayUtil

class FloatViewManager {

    /**
     * Stays null until the first saveFloatViewPos call, and getTopMargin treats null as unset.
     */
    private var mFloatViewPos: FloatViewInfo? = null

    //记录 activity 的 生命周期相关的信息
    val activityLifecycleInfo: MutableMap<String, ActivityLifecycleStatusInfo> by lazy {
        mutableMapOf()
    }

    //记录 activity 和绑定在其上的 悬浮窗的view的 对应关系
    private val mActivityFloatViewManager: ActivityFloatViewManager by lazy {
        ActivityFloatViewManager()
    }

    fun getDecorView(activity: Activity): ViewGroup {
        return activity.window.decorView as ViewGroup
    }

    /**
     * The resource id marks the container. The drag flags only take effect when a new container is
     * created; a found one keeps its earlier settings.
     */
    fun getFloatRootLayout(activity: Activity, canDrag: Boolean, canDragToAttachEdge: Boolean): AttachEdgeFrameLayout {
        var viewGroup: ViewGroup = getDecorView(activity)

        //先找回布局
        var searchView = viewGroup.findViewById<AttachEdgeFrameLayout?>(R.id.urgent_msg_float_content_view_id)
        if (searchView != null) {
            return searchView
        }

        val attachLayout = createAttachLayout(canDrag, canDragToAttachEdge)
        viewGroup.addView(attachLayout)
        return attachLayout
    }

    /**
     * Does nothing for null. translationY is zeroed so a leftover drag offset is not added on top
     * of the restored margin.
     */
    fun updateFloatRootLayout(attachLayout: AttachEdgeFrameLayout?) {
        if (attachLayout == null) {
            return
        }

        val layoutMarginParams = attachLayout.layoutParams as FrameLayout.LayoutParams
        val topMargin = getTopMargin()
        attachLayout.translationY = 0f
        layoutMarginParams.topMargin = topMargin
        attachLayout.layoutParams = layoutMarginParams
    }

    private fun createAttachLayout(canDrag: Boolean, canDragToAttachEdge: Boolean): AttachEdgeFrameLayout {
        var attachEdgeFrameLayout = AttachEdgeFrameLayout(WAppRuntime.getApplication())
        attachEdgeFrameLayout.run {
            setDragPositionListener(object : AttachEdgeFrameLayout.DragPositionListener {
                // The container reports the final y when a drag ends, and it is saved as the top
                // margin for the current orientation.
                override fun saveFinalYPosition(y: Float) {
                    saveFloatViewPos(y.toInt())
                }
            })
            setIsAbleDrag(canDrag, canDragToAttachEdge)
            setMargin(LAYOUT_TOP_MARGIN, LAYOUT_BOTTOM_MARGIN)
            clipChildren = false
            clipToPadding = false
            isFocusable = true
            isFocusableInTouchMode = true
            id = R.id.urgent_msg_float_content_view_id
            requestFocus()

            //Layout的id作为依据，判断页面是否exist这个悬浮框 注意唯一 id

            attachEdgeFrameLayout.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT).apply {
                gravity = Gravity.TOP
                // getTopMargin replaces a stored 0 with LAYOUT_TOP_MARGIN, so the else branch runs
                // only when the result is 0 or less, for example with LAYOUT_TOP_MARGIN 0 and no
                // saved value. It then applies LAYOUT_TOP_MARGIN and records it.
                var topMargin = getTopMargin()
                if (topMargin > 0) {
                    this.topMargin = topMargin
                } else {
                    this.topMargin = LAYOUT_TOP_MARGIN
                    saveFloatViewPos(this.topMargin)//第一次创建layout的时候就保存
                }
            }
        }

        return attachEdgeFrameLayout
    }

    fun saveFloatViewPos(marginTop: Int) {
        // Both points are new on every call, so saving in one orientation resets the other to 0.
        // Example: saving 300 in portrait gives portrait y 300 and landscape y 0, and after
        // rotating, getTopMargin falls back to LAYOUT_TOP_MARGIN.
        val portraitPoint = Point()
        val landscapePoint = Point()

        val orientation: Int
        if (WDisplayUtil.isPortrait()) {
            portraitPoint.y = marginTop
            orientation = Configuration.ORIENTATION_PORTRAIT
        } else {
            landscapePoint.y = marginTop
            orientation = Configuration.ORIENTATION_LANDSCAPE
        }

        if (mFloatViewPos == null) {
            mFloatViewPos = FloatViewInfo(orientation, portraitPoint, landscapePoint)
        } else {
            mFloatViewPos?.run {
                this.orientation = orientation
                this.portraitPoint = portraitPoint
                this.landscapePoint = landscapePoint
            }
        }
    }

    /**
     * A value of 0 counts as "no saved position". Example: LAYOUT_TOP_MARGIN 120 with nothing
     * saved returns 120.
     */
    private fun getTopMargin(): Int {
        val topMargin = if (WDisplayUtil.isPortrait()) {
            mFloatViewPos?.portraitPoint?.y ?: 0
        } else {
            mFloatViewPos?.landscapePoint?.y ?: 0
        }
        return if (topMargin == 0) {
            LAYOUT_TOP_MARGIN
        } else {
            topMargin
        }
    }

    /**
     * 界面可见，为指定的Activity绑定悬浮窗
     * 如果已绑定，则把悬浮窗显示出来
     */
    fun dispatchOnActivityResumed(activity: Activity) {
        mActivityFloatViewManager.dispatchOnActivityResumed(activity)
    }

    /**
     * 为指定的Activity绑定view
     */
    fun showFloatView(clazz: Class<out AbsFloatView>, topMargin: Int, bottomMargin: Int) {
        // These companion fields are shared by every container. Containers created earlier keep
        // the margins passed to setMargin when they were built, but their restored top margin can
        // fall back to the new value.
        LAYOUT_TOP_MARGIN = topMargin
        LAYOUT_BOTTOM_MARGIN = bottomMargin
        mActivityFloatViewManager.attach(KFloatViewIntent(clazz))
    }

    /**
     * 移除所有绑定的悬浮窗
     */
    fun removeAllFloatView() {
        mActivityFloatViewManager.detachAll()
    }

    /**
     * 销毁指定Activity绑定的悬浮窗
     */
    fun onActivityDestroyed(activity: Activity) {
        mActivityFloatViewManager.onActivityDestroyed(activity)
    }

    data class FloatViewInfo(var orientation: Int, var portraitPoint: Point, var landscapePoint: Point)

    companion object {
        var LAYOUT_TOP_MARGIN = 0

        var LAYOUT_BOTTOM_MARGIN = 0

        /**
         * Kotlin's default lazy is synchronized, so all callers get the same instance.
         */
        @JvmStatic
        val instance: FloatViewManager by lazy { FloatViewManager() }

    }
}
