package com.norvavio.woa.lib.wui.widget.slideback

import android.content.Context
import android.view.MotionEvent
import android.widget.FrameLayout

class SlideBackInterceptLayout(context: Context) : FrameLayout(context) {

    private var sideSlideLength: Float = 0f

    /**
     * Only an ACTION_DOWN at or left of sideSlideLength in this layout's pixels is taken, so with the
     * default 0 nearly none are.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return ev.action == MotionEvent.ACTION_DOWN &&
                ev.x <= sideSlideLength
    }

    /**
     * Returns this so the setter can be chained after construction.
     */
    fun withSideSlideLength(sideSlideLength: Float): SlideBackInterceptLayout {
        this.sideSlideLength = sideSlideLength
        return this
    }
}
