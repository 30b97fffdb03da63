/*
 * Remembers where a gesture went down and, on each move, compares the total travel on each axis
 * since then. When vertical travel is larger and the child can still scroll up or down, it asks
 * the host to disallow interception up its parent chain for the rest of the gesture.
 */
package com.velberia.kim.sdk.urgentmessage.urgentevent.widget

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import kotlin.math.abs

class NestedScrollableMediateHelper(
    private val mHostView: ViewGroup
) {

    private var mInitialX = 0f
    private var mInitialY = 0f

    fun onInterceptTouchEvent(e: MotionEvent, child: View) {
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                mInitialX = e.x
                mInitialY = e.y
            }
            MotionEvent.ACTION_MOVE -> {
                // Travel is measured from the down point, not from the last move, so dx 10 and dy
                // -30 count as a vertical drag.
                val dx = e.x - mInitialX
                val dy = e.y - mInitialY
                val vertScrollable = child.canScrollVertically(1)
                val vertBackScrollable = child.canScrollVertically(-1)
                // Mostly vertical drag on a scrollable child: keep the host from intercepting
                if (abs(dy) > abs(dx) && (vertScrollable || vertBackScrollable)) {
                    mHostView.requestDisallowInterceptTouchEvent(true)
                }
            }
        }
    }

}
