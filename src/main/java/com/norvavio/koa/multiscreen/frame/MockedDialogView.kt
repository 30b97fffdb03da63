/*
 * Keeps its shown state in the view's tag: showDialogPanel sets the marker string,
 * dismissDialogPanel clears it, and both onTouchEvent and changeToSmallSize read it. While the
 * marker is set, every touch reaching this view is consumed. When touch-outside is on, a finger
 * lifted outside the panel's hit rect reports dismissal. The mask colour depends on three inputs
 * together: shown state, small size and the transparent flag.
 */
package com.norvavio.koa.multiscreen.frame

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.widget.FrameLayout
import com.norvavio.koa.multiscreen.R
import com.norvavio.koa.multiscreen.adapter.ScreenAdapter
import com.norvavio.woa.lib.utils.WDisplayUtil

/**
 * 模拟弹窗的容器：内部的 [getDialogContainerView] 承载弹窗 Fragment。
 * 窄屏时容器铺满；宽屏时容器居中显示，showDialogPanel 后背后加一层蒙层并拦截触摸事件。
 */
open class MockedDialogView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs), ScreenAdapter {

    @JvmField
    protected val dialogContainerView: FrameLayout = FrameLayout(context)

    /**
     * Starts true, so until changeToSmallSize is called the panel fills the view and showing it
     * adds no mask.
     */
    private var mSmallSize = true
    private var mTouchOutside = false
    private var mTransparentBackground = false
    private var mOnDismissListener: OnDismissListener? = null

    init {
        dialogContainerView.id = R.id.id_dialog_panel
        addView(dialogContainerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun getDialogContainerView(): FrameLayout = dialogContainerView

    override fun changeToSmallSize(smallSize: Boolean) {
        mSmallSize = smallSize
        dialogContainerView.layoutParams = if (smallSize) {
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        } else {
            // Wide screens get a fixed 540 x 640 dp panel centred in the view.
            LayoutParams(WDisplayUtil.dip2px(DIALOG_WIDTH_DP), WDisplayUtil.dip2px(DIALOG_HEIGHT_DP), Gravity.CENTER)
        }
        // The background is only changed while the panel is shown, so resizing a hidden panel
        // never paints a mask.
        if (tag == INTERCEPT_TOUCH_EVENT) {
            setBackgroundColor(if (smallSize || mTransparentBackground) Color.TRANSPARENT else MASK_COLOR)
        }
    }

    open fun showDialogPanel() {
        tag = INTERCEPT_TOUCH_EVENT
        setBackgroundColor(if (mSmallSize || mTransparentBackground) Color.TRANSPARENT else MASK_COLOR)
    }

    /**
     * 不显示蒙层（面板上另有自己的遮罩时，如应用内消息通知卡片）
     */
    fun showAsTransParentBackground(transparent: Boolean) {
        mTransparentBackground = transparent
        // Turning the flag off does not bring the mask back by itself; it returns on the next
        // showDialogPanel, or on changeToSmallSize while the panel is shown.
        if (transparent) {
            setBackgroundColor(Color.TRANSPARENT)
        }
    }

    open fun dismissDialogPanel() {
        tag = ""
        setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * 点击弹窗以外的区域时是否关闭弹窗
     */
    fun setTouchOutside(touchOutside: Boolean) {
        mTouchOutside = touchOutside
    }

    fun setOnDismissListener(listener: OnDismissListener?) {
        mOnDismissListener = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (tag != INTERCEPT_TOUCH_EVENT) {
            return super.onTouchEvent(event)
        }
        // 弹窗显示时，落在弹窗外的触摸都在这里消耗，不透传给下面的面板
        if (event.action == MotionEvent.ACTION_UP && mTouchOutside) {
            val rect = Rect()
            dialogContainerView.getHitRect(rect)
            if (!rect.contains(event.x.toInt(), event.y.toInt())) {
                // Only the listener is told; the tag and the mask stay until dismissDialogPanel is
                // called.
                mOnDismissListener?.onDismiss()
            }
        }
        return true
    }

    interface OnDismissListener {
        fun onDismiss()
    }

    companion object {
        private const val INTERCEPT_TOUCH_EVENT = "intercept_touch_event"
        private const val DIALOG_WIDTH_DP = 540
        private const val DIALOG_HEIGHT_DP = 640
        /**
         * Black at alpha 0x66, about 40 percent opacity.
         */
        private const val MASK_COLOR = 0x66000000
    }
}
