/*
 * A RecyclerView that still runs its own touch handling but always tells its caller the touch was
 * not consumed.
 */
package com.velberia.kim.kit.common.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

open class AlwaysDispatchTouchEventRecyclerView : RecyclerView {
    constructor(context: Context) : this(context, null)
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0) : super(
        context,
        attrs,
        defStyle
    )

    /**
     * The result of super is discarded, so the view's own handling still happens while the
     * returned false reports the event as unconsumed.
     */
    override fun onTouchEvent(e: MotionEvent?): Boolean {
        super.onTouchEvent(e)
        return false
    }
}
