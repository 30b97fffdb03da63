/*
 * Watches global layouts of an Activity's decor view and tells registered listeners when the soft
 * keyboard appears or disappears. register() builds the detector, and its init attaches it to the
 * view tree observer at once. Each layout pass compares the visible window frame with the root
 * height, and listeners hear only when the computed state flips.
 */
package com.velberia.kim.sdk.docs.util

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * 根据窗口可见区域判断软键盘是否弹出：可见区域比根视图矮出四分之一以上即视为弹出。
 * 状态变化时通知监听者；监听随 Activity 的根视图存在。
 */
class DocsKeyboardStatusDetector private constructor(private val rootView: View) :
    ViewTreeObserver.OnGlobalLayoutListener {

    interface OnChangeListener {
        fun onVisibleChange(visible: Boolean) {}
    }

    private val listeners = mutableListOf<OnChangeListener>()
    private var keyboardVisible = false

    init {
        rootView.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    fun addListener(listener: OnChangeListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: OnChangeListener) {
        listeners.remove(listener)
    }

    override fun onGlobalLayout() {
        val rect = Rect()
        rootView.getWindowVisibleDisplayFrame(rect)
        val rootHeight = rootView.rootView.height
        if (rootHeight <= 0) {
            return
        }
        // Example: with a root of 2000 px and a visible bottom of 1200, the gap is 800 > 500, so
        // the keyboard counts as shown; a bottom of 1900 leaves 100, so it counts as hidden.
        val visible = rootHeight - rect.bottom > rootHeight / 4
        if (visible != keyboardVisible) {
            keyboardVisible = visible
            // Iterates over a copy so a listener can add or remove listeners inside its own
            // callback.
            listeners.toList().forEach { it.onVisibleChange(visible) }
        }
    }

    companion object {
        @JvmStatic
        fun register(activity: Activity): DocsKeyboardStatusDetector {
            return DocsKeyboardStatusDetector(activity.window.decorView)
        }
    }
}
