/*
 * Runs a guided highlight sequence over an activity, drawing an overlay view in a container and
 * highlighting a list of targets one after another. Building a HighLight adds the overlay to its
 * container at once; start() then plays the overlay's intro animation and, when that ends, shows
 * the first target. Each later switch first animates the current target out and reports its end,
 * then shows the requested target. Moving past the last target plays the overlay's exit animation
 * and removes the overlay. currentIndex is the shared state that next() and previous() step from.
 */
package com.velberia.kim.sdk.docs.widget.highlight

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.app.Activity
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import java.util.concurrent.TimeUnit

class HighLight private constructor(
    private val highLightView: HighLightView,
    private val targets: Array<HighLightTarget>,
    private val container: ViewGroup,
    private val duration: Long,
    private val interpolator: TimeInterpolator,
    private val highLightListener: IHighLightListener?
) {

    companion object {
        private const val NO_POSITION = -1
    }

    init {
        // This runs at construction, so the overlay is attached as soon as build() returns, before
        // start() is called; each build adds another overlay.
        container.addView(highLightView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * Holds NO_POSITION until a target has been shown; showHighLightTarget relies on that to skip
     * the out animation the first time.
     */
    private var currentIndex = NO_POSITION

    fun start() {
        startHighLight()
    }

    fun show(index: Int) {
        showHighLightTarget(index)
    }

    fun next() {
        showHighLightTarget(currentIndex + 1)
    }

    fun previous() {
        showHighLightTarget(currentIndex - 1)
    }

    fun finish() {
        finishHighLight()
    }

    private fun startHighLight() {
        highLightView.startHighLight(duration, interpolator, object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                highLightListener?.onHighLightStart()
            }

            override fun onAnimationEnd(animation: Animator) {
                showHighLightTarget(0)
            }
        })
    }

    private fun showHighLightTarget(index: Int) {
        if (currentIndex == NO_POSITION) {
            // On the first call, index must lie within targets or the array access throws, and no
            // out animation runs.
            val target = targets[index]
            currentIndex = index
            highLightView.startHighLightTarget(target)
            target.targetListener?.onHighLightTargetStart()
        } else {
            // Later switches run after the current target animates out. A negative index, as
            // previous() gives at index 0, shows the first target again when that animation ends.
            highLightView.finishHighLightTarget(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    targets[currentIndex].targetListener?.onHighLightTargetEnd()
                    // Example: with 3 targets and currentIndex 2, next() passes 3, which is not
                    // below 3, so the overlay finishes instead of showing a target.
                    if (index < targets.size) {
                        val target = targets[index.coerceAtLeast(0)]
                        currentIndex = index.coerceAtLeast(0)
                        highLightView.startHighLightTarget(target)
                        target.targetListener?.onHighLightTargetStart()
                    } else {
                        finishHighLight()
                    }
                }
            })
        }
    }

    private fun finishHighLight() {
        highLightView.finishHighLight(duration, interpolator, object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Cleanup waits for the exit animation to end, and onHighLightEnd fires only after
                // the overlay has been detached.
                highLightView.clear()
                container.removeView(highLightView)
                highLightListener?.onHighLightEnd()
            }
        })
    }

    class Builder(private val activity: Activity) {

        private var bgColor = DEFAULT_OVERLAY_COLOR
        /**
         * Stays null until a setter is called, and build() throws if it is still null; both
         * setters reject an empty collection.
         */
        private var targets: Array<HighLightTarget>? = null
        /**
         * When this is unset, build() uses the activity window's decor view as the container.
         */
        private var container: ViewGroup? = null
        private var duration = DEFAULT_DURATION
        private var interpolator: TimeInterpolator = DEFAULT_ANIMATION
        private var listener: IHighLightListener? = null

        fun setHighLightTargets(vararg targets: HighLightTarget): Builder {
            if (targets.isEmpty()) throw IllegalArgumentException("highLightTargets should not be empty. ")
            // The spread copies the caller's array, so later changes to that array do not affect
            // the sequence.
            this.targets = arrayOf(*targets)
            return this
        }

        fun setHighLightTargets(targets: List<HighLightTarget>): Builder {
            if (targets.isEmpty()) throw IllegalArgumentException("highLightTargets should not be empty. ")
            this.targets = targets.toTypedArray()
            return this
        }

        fun setDuration(duration: Long): Builder {
            // Applies to the overlay's start and exit animations only; target switches do not use
            // it.
            this.duration = duration
            return this
        }

        fun setBackgroundColorRes(@ColorRes backgroundColorRes: Int): Builder {
            this.bgColor = ContextCompat.getColor(activity, backgroundColorRes)
            return this
        }

        fun setBackgroundColor(backgroundColor: Int): Builder {
            this.bgColor = backgroundColor
            return this
        }

        fun setInterpolator(interpolator: TimeInterpolator): Builder {
            this.interpolator = interpolator
            return this
        }

        fun setContainer(container: ViewGroup): Builder {
            this.container = container
            return this
        }

        fun setHighLightListener(listener: IHighLightListener): Builder {
            this.listener = listener
            return this
        }

        fun build(): HighLight {
            // Each build makes a new overlay view and gives it the chosen background color.
            val highLightView = HighLightView(activity, null, 0, bgColor)
            return HighLight(
                highLightView, targets
                    ?: throw IllegalArgumentException("highLightTargets should not be null. "),
                container ?: (activity.window.decorView as ViewGroup),
                duration, interpolator, listener
            )
        }

        companion object {
            /**
             * 1000 ms.
             */
            private val DEFAULT_DURATION = TimeUnit.SECONDS.toMillis(1L)
            private val DEFAULT_ANIMATION = DecelerateInterpolator(2f)
            private const val DEFAULT_OVERLAY_COLOR = 0x06000000
        }
    }
}
