/*
 * Keeps one process-wide flag for whether Ctrl is held, updated from the key events that
 * activities forward. While the flag is set, a key-down queues a 300 ms reset message, so a missed
 * Ctrl-up cannot leave the flag stuck. A Ctrl-up clears the flag and cancels the pending reset.
 */
package com.norvavio.koa

import android.os.Message
import android.view.KeyEvent
import com.norvavio.woa.lib.utils.WHandler
import com.norvavio.woa.lib.wlog.WLog

/**
 * 记录Ctrl键是否按下；
 * onKeyDown后若300ms内没有Ctrl Up事件，则重置按下状态
 *
 */
object CtrlPressedDetector {
    private const val MSG_RESET_CTRL_PRESSED_STATE = 1

    private var isCtrlPressed = false

    private val resetCtrlKeyPressedHandler: WHandler by lazy { ResetCtrlPressedStateHandler() }

    fun onKeyDown(keyCode: Int, event: KeyEvent?) {
        if (event == null) {
            return
        }

        when (keyCode) {
            KeyEvent.KEYCODE_CTRL_LEFT,
            KeyEvent.KEYCODE_CTRL_RIGHT -> {
                // A Ctrl key event sets the flag from its action.
                isCtrlPressed = event.action == KeyEvent.ACTION_DOWN
            }
        }
        // Any key that arrives with the Ctrl meta state also sets the flag, even if the Ctrl press
        // itself was never seen here.
        if (event.isCtrlPressed) {
            isCtrlPressed = event.action == KeyEvent.ACTION_DOWN
        }

        WLog.debugLog(
            "[CtrlPressedDetector], onKeyDown, isCtrlPressed = $isCtrlPressed, event ctrl = ${event.isCtrlPressed}"
        )

        if (isCtrlPressed) {
            // Plain Enter with no meta keys cancels the pending reset, so the flag stays set until
            // Ctrl-up or reset(). Otherwise at most one reset is queued. Example: Ctrl down at 0
            // ms queues a reset for 300 ms; K at 100 ms queues nothing new; at 300 ms the flag
            // clears.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.metaState == 0) {
                WLog.debugLog("[CtrlPressedDetector], onKeyDown, remove all messages")
                resetCtrlKeyPressedHandler.removeCallbacksAndMessages(null)
            } else if (!resetCtrlKeyPressedHandler.hasMessages(MSG_RESET_CTRL_PRESSED_STATE)) {
                WLog.debugLog("[CtrlPressedDetector], onKeyDown, send message with delay 300ms")
                resetCtrlKeyPressedHandler.sendEmptyMessageDelayed(
                    MSG_RESET_CTRL_PRESSED_STATE,
                    300L
                )
            }
        }
    }

    fun onKeyUp(keyCode: Int, event: KeyEvent?) {
        if (event == null) {
            return
        }
        when (keyCode) {
            KeyEvent.KEYCODE_CTRL_LEFT,
            KeyEvent.KEYCODE_CTRL_RIGHT -> {
                // On key-up only the Ctrl keys change the flag; other keys leave it as it is.
                isCtrlPressed = event.action != KeyEvent.ACTION_UP
            }
        }
        WLog.debugLog(
            "[CtrlPressedDetector], onKeyUp, isCtrlPressed = $isCtrlPressed, event ctrl = ${event.isCtrlPressed}"
        )
        if (!isCtrlPressed) {
            resetCtrlKeyPressedHandler.removeCallbacksAndMessages(null)
        }
    }

    fun isCtrlPressed() = isCtrlPressed

    fun reset() {
        isCtrlPressed = false
    }

    private class ResetCtrlPressedStateHandler : WHandler() {
        /**
         * Runs on the handler's thread and clears the flag when the reset message arrives.
         */
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                MSG_RESET_CTRL_PRESSED_STATE -> {
                    isCtrlPressed = false
                    WLog.debugLog("[CtrlPressedDetector], onKeyDown, timeout, isCtrlPressed = ${isCtrlPressed()}")
                }
            }
        }
    }
}
