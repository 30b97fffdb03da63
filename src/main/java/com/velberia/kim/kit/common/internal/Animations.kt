package com.velberia.kim.kit.common.internal

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.Color
import android.view.View

private const val HIGHLIGHT_DURATION = 1500L

/**
 * Flashes the view's background from a light highlight back to transparent; returns the running animator.
 */
fun View.animateHighlight(): ValueAnimator =
    ValueAnimator.ofObject(ArgbEvaluator(), Color.argb(0x66, 0xFF, 0xD5, 0x4F), Color.TRANSPARENT).apply {
        duration = HIGHLIGHT_DURATION
        addUpdateListener { setBackgroundColor(it.animatedValue as Int) }
        start()
    }
