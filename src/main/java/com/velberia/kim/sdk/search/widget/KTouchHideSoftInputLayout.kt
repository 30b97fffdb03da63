/*
 * LinearLayout that, on each touch-down anywhere inside it, clears the focused view in its
 * hierarchy and hides the soft keyboard before the normal dispatch.
 */
package com.velberia.kim.sdk.search.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

import com.norvavio.woa.lib.utils.WKeyboardUtil

/**
 * USAGE: 触摸隐藏键盘
 */

class KTouchHideSoftInputLayout : LinearLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Only ACTION_DOWN triggers this, so the later events of one gesture do not repeat it.
        if (ev?.actionMasked == MotionEvent.ACTION_DOWN) {
            rootView?.findFocus()?.clearFocus()
            WKeyboardUtil.hideSoftInput(this)
        }
        // The event still goes on as usual, so children keep receiving their touches.
        return super.dispatchTouchEvent(ev)
    }
}
