/*
 * Debounces clicks by remembering, for each key, the time of the last accepted click.
 */
package com.velberia.kim.kit.utils

import android.view.View
import androidx.collection.LruCache

object KFastClick {
    private const val DEFAULT_FAST_CLICK_GAP = 500L

    /**
     * Holds at most 10 keys; an evicted key reads as 0, so its next click counts as slow.
     */
    private val timeMap = LruCache<String, Long>(10)

    /**
     * 是否为快速点击
     */
    @JvmStatic
    fun isFastDoubleClick(key: String): Boolean {
        return isFastDoubleClick(key, DEFAULT_FAST_CLICK_GAP)
    }

    /**
     * 是否为快速点击
     */
    @JvmStatic
    fun isFastDoubleClick(view: View): Boolean {
        // Views are keyed by their hashCode string, so two views with the same hash share one
        // timer.
        return isFastDoubleClick(view.hashCode().toString(), DEFAULT_FAST_CLICK_GAP)
    }

    /**
     * 是否为快速点击
     */
    @JvmStatic
    fun isFastDoubleClick(view: View, fastClickGapMs: Long): Boolean {
        return isFastDoubleClick(view.hashCode().toString(), fastClickGapMs)
    }

    /**
     * 是否为快速点击
     */
    @JvmStatic
    fun isFastDoubleClick(key: String, fastClickGapMs: Long): Boolean {
        val lastClickTime = timeMap[key] ?: 0L
        val nowClickTime = System.currentTimeMillis()
        // The time is stored only for accepted clicks, so with the 500 ms gap, clicks at 1000,
        // 1300 and 1600 give false, true, false, since 1600 is measured from 1000.
        return if (nowClickTime - lastClickTime > fastClickGapMs) {
            timeMap.put(key, nowClickTime)
            false
        } else {
            true
        }
    }
}
