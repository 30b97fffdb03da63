/*
 * Builds matrix and rectangle animations on top of animate01, which turns a ValueAnimator running
 * from 0 to 1 into an Observable of fractions. animateMatrix and animateRect pass each fraction
 * through lerp into a single reused destination object. Every emission is therefore the same
 * instance changed in place, and a subscriber that keeps a value must copy it.
 */
package com.norvavio.woa.sdk.imageeditor.animation

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Matrix
import android.graphics.RectF

import io.reactivex.rxjava3.core.Observable

fun animateMatrix(from: Matrix, to: Matrix): Observable<Matrix> {
    // m starts as a copy of from, and its values are overwritten on every frame.
    val m = Matrix(from)
    val fromArr = FloatArray(9).also(from::getValues)
    val toArr = FloatArray(9).also(to::getValues)
    val mArr = FloatArray(9).also(m::getValues)

    return animate01().map {
        lerpArray(fromArr, toArr, it, mArr)
        m.setValues(mArr)
        m
    }
}

fun animateRect(from: RectF, to: RectF): Observable<RectF> {
    val rect = RectF()
    return animate01().map {
        lerpRect(from, to, it, rect)
    }
}

fun animate01(): Observable<Float> {
    // Each subscription starts its own animator. It completes on end or on cancel, and disposing
    // the subscription cancels the animator through setCancellable.
    return Observable.create { emitter ->
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {}

            override fun onAnimationEnd(animation: Animator) {
                emitter.onComplete()
            }

            override fun onAnimationCancel(animation: Animator) {
                emitter.onComplete()
            }

            override fun onAnimationRepeat(animation: Animator?) {}
        })
        // The cast holds because the animator was created with ofFloat.
        animator.addUpdateListener { emitter.onNext(it.animatedValue as Float) }
        animator.start()
        emitter.setCancellable { animator.cancel() }
    }
}


fun lerpRect(from: RectF, to: RectF, v: Float, dest: RectF): RectF {
    return dest.apply {
        set(
            lerp(from.left, to.left, v),
            lerp(from.top, to.top, v),
            lerp(from.right, to.right, v),
            lerp(from.bottom, to.bottom, v)
        )
    }
}


/**
 * Linearly interpolate between two arrays of floats, writing the result into dest.
 */
fun lerpArray(start: FloatArray, stop: FloatArray, amount: Float, dest: FloatArray) {
    // The loop runs over start's indices, so stop and dest must be at least as long as start.
    start.forEachIndexed { i, value ->
        dest[i] = lerp(value, stop[i], amount)
    }
}

/**
 * Linearly interpolate between start and stop values relative to amount.
 *
 * @param start the lower range
 * @param stop  the upper range
 * @param amount the relative amount between start and stop
 */
fun lerp(start: Float, stop: Float, amount: Float): Float {
    // An amount of 0 gives start and 1 gives stop. For example, 10 to 20 at 0.25 gives 12.5, and
    // amounts outside 0 to 1 extrapolate.
    return (1 - amount) * start + amount * stop
}
