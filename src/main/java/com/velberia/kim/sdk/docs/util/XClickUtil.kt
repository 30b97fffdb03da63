/*
 * Click throttling: isFastDoubleClick keeps one timestamp and view id shared by all views and
 * reports a repeat click on the same id within the interval, while setOnDoubleClickListener
 * watches touch ACTION_UP events and fires when two arrive within 300 ms.
 */
package com.velberia.kim.sdk.docs.util

import android.view.MotionEvent
import android.view.View

import kotlin.math.abs

object XClickUtil {
    private var sLastClickTimestamp: Long = 0

    private var sLastClickViewId = 0

    private const val DEFAULT_FAST_CLICK_INTERVAL = 500L

    private const val DEFAULT_DOUBLE_CLICK_INTERVAL = 300L

    fun isFastDoubleClick(v: View?): Boolean {
        return isFastDoubleClick(v, DEFAULT_FAST_CLICK_INTERVAL)
    }

    fun isFastDoubleClick(v: View?, intervalMillis: Long): Boolean {
        val viewId = v?.id
        val currentTimestamp = System.currentTimeMillis()
        // abs lets a clock moved backwards still count. Example with the 500 ms default: clicks on
        // id 5 at 1000 and 1300 ms make the second return true, while a click on id 7 at 1300 ms
        // returns false and records id 7. A true result leaves the timestamp unchanged, and a null
        // view never matches.
        if (abs(currentTimestamp - sLastClickTimestamp) < intervalMillis && viewId == sLastClickViewId) {
            return true
        } else {
            sLastClickTimestamp = currentTimestamp
            if (viewId != null) {
                sLastClickViewId = viewId
            }
            return false
        }
    }

    interface OnDoubleClickListener {
        fun onDoubleClick(v: View)
    }

    fun setOnDoubleClickListener(v: View?, listener: OnDoubleClickListener?) {
        v?.setOnTouchListener(object : View.OnTouchListener {
            var lastClickTimestamp: Long = 0

            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // Consuming nothing but a detected double tap lets ordinary clicks still go
                // through.
                if (event.action != MotionEvent.ACTION_UP) return false
                val currentTime = System.currentTimeMillis()
                if (currentTime - lastClickTimestamp < DEFAULT_DOUBLE_CLICK_INTERVAL) {
                    listener?.onDoubleClick(v)
                    lastClickTimestamp = 0 // Reset to avoid triple click
                    return true
                } else {
                    lastClickTimestamp = currentTime
                }
                return false
            }
        })
    }

}
