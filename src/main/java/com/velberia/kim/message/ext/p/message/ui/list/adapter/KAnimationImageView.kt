/*
 * Plays the image view's drawable as an AnimationDrawable and carries a running animation across
 * window detach and reattach. isStart holds the last state set through animate.
 * onDetachedFromWindow stops a started animation and sets isNeedResume, and onAttachedToWindow
 * restarts it once.
 */
package com.velberia.kim.message.ext.p.message.ui.list.adapter

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.norvavio.woa.lib.wlog.WLog

class KAnimationImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs, 0) {

    private companion object {
        const val TAG = "AnimationImageView"
    }

    private var isStart = false
    private var isNeedResume = false

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (isStart) {
            animate(false)
            isNeedResume = true
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isNeedResume) {
            animate(true)
            isNeedResume = false
        }
    }

    /**
     * A stop also resets to frame 0, and starting while running stops first, so each start replays
     * from frame 0. An explicit stop cancels a pending resume. If the drawable is not an
     * AnimationDrawable, the error is logged and neither flag changes.
     */
    fun animate(start: Boolean) {
        try {
            val animationDrawable = drawable as AnimationDrawable
            if (animationDrawable.isRunning || !start) {
                animationDrawable.stop()
                animationDrawable.selectDrawable(0)
            }
            if (start) {
                animationDrawable.start()
            } else if (isNeedResume) {
                isNeedResume = false
            }
            isStart = start
        } catch (e: Exception) {
            WLog.debugLog(TAG, "animate occurred error = ${e}.message)")
        }
    }
}
