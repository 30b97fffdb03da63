/*
 * Smooth scroller for the chat list that moves at a fixed rate per pixel and snaps the target item
 * to the start edge.
 */
package com.velberia.kim.kit.ui.chat.list.internal

import android.content.Context
import android.util.DisplayMetrics

import androidx.recyclerview.widget.LinearSmoothScroller

class ChatSmoothScroller(context: Context?) : LinearSmoothScroller(context) {

    companion object {
        private const val MAX_SCROLL_ON_FLING_DURATION = 18.0f // ms
    }

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        // At 480 dpi this gives 18 / 480 = 0.0375 ms per pixel, so a 1000 px scroll takes about
        // 37.5 ms.
        return MAX_SCROLL_ON_FLING_DURATION / displayMetrics.densityDpi
    }

    override fun getVerticalSnapPreference(): Int {
        // Aligns the target's start with the list's start.
        return SNAP_TO_START
    }

    override fun getHorizontalSnapPreference(): Int {
        return SNAP_TO_START
    }
}
