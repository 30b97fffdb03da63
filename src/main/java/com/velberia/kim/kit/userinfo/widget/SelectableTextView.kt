package com.velberia.kim.kit.userinfo.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.appcompat.widget.AppCompatTextView

/**
 * 可以进行长按选中的TextView
 */
class SelectableTextView : AppCompatTextView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private var mLastActionDownTime = 0L

    /**
     * A release sooner than the long-press timeout counts as a click and skips super, which is
     * told instead to drop its pending long press and pressed state, so no selection starts;
     * longer presses reach super for long-press selection.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                mLastActionDownTime = System.currentTimeMillis()
            }
            MotionEvent.ACTION_MOVE -> {

            }
            MotionEvent.ACTION_UP -> {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - mLastActionDownTime < ViewConfiguration.getLongPressTimeout()) {
                    cancelLongPress()
                    isPressed = false
                    callOnClick()
                    return false
                }
            }
            else -> {

            }
        }
        return super.onTouchEvent(event)
    }
}
