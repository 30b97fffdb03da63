/*
 * Forwards every intercepted touch event to NestedScrollableMediateHelper. The helper's result is
 * ignored, and interception still follows FrameLayout's default decision.
 */
package com.norvavio.woa.lib.wui.widget.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * @desc   : 含可调度嵌套滚动的容器
 */
class NestedScrollableMediateContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val helper = NestedScrollableMediateHelper(this)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        helper.onInterceptTouchEvent(ev)
        return super.onInterceptTouchEvent(ev)
    }
}
