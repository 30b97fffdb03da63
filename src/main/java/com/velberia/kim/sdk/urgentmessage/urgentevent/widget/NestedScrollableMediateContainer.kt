/*
 * Hosts one child and, while exactly one child is present, lets a NestedScrollableMediateHelper
 * see each intercepted touch so that a mostly vertical drag stays with that child; whether to
 * intercept is still left to FrameLayout.
 */
package com.velberia.kim.sdk.urgentmessage.urgentevent.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class NestedScrollableMediateContainer : FrameLayout {

    private val helper = NestedScrollableMediateHelper(this)

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (childCount == 1) {
            helper.onInterceptTouchEvent(ev, getChildAt(0))
        }
        return super.onInterceptTouchEvent(ev)
    }

}
