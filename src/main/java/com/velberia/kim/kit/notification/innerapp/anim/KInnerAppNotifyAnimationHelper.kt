/*
 * Animates integer values over time for the in-app notification screen. fadeMask drives a
 * background mask on the binding's coordinator layout through one cached animator. The companion
 * functions instead build, start and return a new ValueAnimator on each call, hand every animated
 * value to a caller lambda and wrap the start and end callbacks. The two shorter companion
 * variants fix the duration at 300 ms and pass everything on to animateExecuteDuration.
 */
package com.velberia.kim.kit.notification.innerapp.anim

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import com.velberia.kim.kit.R
import com.velberia.kim.kit.databinding.ActivityInnerAppNotificationBinding
import com.velberia.kim.kit.utils.KColorUtil
import com.norvavio.woa.lib.utils.WResourcesUtil

class KInnerAppNotifyAnimationHelper(private val binding: ActivityInnerAppNotificationBinding) {

    /**
     * Created on the first fadeMask call and reused afterwards, so later calls replay the same
     * animator and a different duration passed later has no effect.
     */
    private var animator: ValueAnimator? = null

    fun fadeMask(reverse: Boolean, duration: Long = 300) {
        if (animator == null) {
            val maskColor = WResourcesUtil.getColor(R.color.kd_color_mask_regular)
            animator = ValueAnimator.ofInt(
                0,
                KColorUtil.getAlpha(maskColor)
            ).setDuration(duration).apply {
                interpolator = LinearInterpolator()
                // Each frame rebuilds the background from the mask color and the current animated
                // value; for example, if KColorUtil.getAlpha gives 128, the value climbs from 0 to
                // 128 when started.
                addUpdateListener {
                    val value = it.animatedValue as Int
                    binding.coordinatorLayout.setBackgroundColor(
                        KColorUtil.reformColor(maskColor, value)
                    )
                }
            }
        }
        // reverse plays from the current point back toward 0, so a fade-out begun in the middle of
        // a fade-in continues from the partly faded mask instead of jumping.
        if (reverse)
            animator?.reverse()
        else
            animator?.start()
    }

    companion object {
        /**
         * 通用的属性动画
         */
        @JvmStatic
        fun animateExecute(
            fromValue: Int,
            toValue: Int,
            onAnimationStart: Runnable?,
            onAnimationEnd: Runnable?,
            task: (value:Int) -> Unit
        ): ValueAnimator {
            // The single-argument task drops the animator that animateExecuteDuration hands over.
            return animateExecuteDuration(fromValue, toValue, 300,
                onAnimationStart, onAnimationEnd) { _, value ->
                task(value)
            }
        }

        /**
         * 通用的属性动画
         */
        @JvmStatic
        fun animateExecuteWith(
            fromValue: Int,
            toValue: Int,
            onAnimationStart: Runnable?,
            onAnimationEnd: Runnable?,
            task: (animator: ValueAnimator, value: Int) -> Unit
        ): ValueAnimator {
            return animateExecuteDuration(fromValue, toValue, 300,
                onAnimationStart, onAnimationEnd, task)
        }

        /**
         * 通用的属性动画
         */
        @JvmStatic
        fun animateExecuteDuration(
            fromValue: Int,
            toValue: Int,
            duration: Long,
            onAnimationStart: Runnable?,
            onAnimationEnd: Runnable?,
            task: (animator: ValueAnimator, value: Int) -> Unit
        ): ValueAnimator {
            val animator = ValueAnimator.ofInt(fromValue, toValue).setDuration(duration)
            animator.addUpdateListener { dispatchUpdate(task, it) }
            // Android also calls onAnimationEnd after onAnimationCancel, so the onAnimationEnd
            // runnable runs after a cancel too; repeat and cancel need no handling of their own.
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                    onAnimationStart?.run()
                }

                override fun onAnimationEnd(animator: Animator) {
                    onAnimationEnd?.run()
                }

                override fun onAnimationCancel(animator: Animator) {
                }

                override fun onAnimationRepeat(animator: Animator) {
                }
            })
            // Started before returning, so callers receive a running animator they can cancel or
            // reverse.
            animator.start()
            return animator
        }

        private fun dispatchUpdate(
            task: (ValueAnimator, Int) -> Unit,
            animator: ValueAnimator
        ) {
            // The cast holds because the animator is always built with ofInt.
            task(animator, animator.animatedValue as Int)
        }
    }
}
