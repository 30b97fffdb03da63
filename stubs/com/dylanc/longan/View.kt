// Replacement for Longan's click helpers (com.dylanc:longan is served by no registry here).
@file:JvmName("ViewKt")

package com.dylanc.longan

import android.view.View

private var sharedLastClickTime = 0L

/**
 * Sets a click listener that ignores clicks coming sooner than [clickIntervals] ms after the last
 * accepted one; with [isSharingIntervals] the interval is shared by every view that shares it.
 */
fun View.doOnClick(clickIntervals: Long, isSharingIntervals: Boolean = false, block: () -> Unit) {
  var lastClickTime = 0L
  setOnClickListener {
    val now = System.currentTimeMillis()
    val last = if (isSharingIntervals) sharedLastClickTime else lastClickTime
    if (now - last >= clickIntervals) {
      if (isSharingIntervals) sharedLastClickTime = now else lastClickTime = now
      block()
    }
  }
}
