package com.norvavio.woa.sdk.imageeditor.animation

import android.graphics.Matrix
import android.graphics.RectF

import io.reactivex.rxjava3.disposables.Disposable

/**
 * Runs one animation at a time and keeps its subscription in disposable. The matrix and rectangle
 * overloads dispose any running animation before they start. The float overload instead refuses to
 * start while a subscription is still live. The matrix path reuses m and the arrays, so onValue
 * gets the same Matrix instance on every frame.
 */
class MatrixAnimator(val onValue: (Matrix) -> Unit) {
    var disposable: Disposable? = null
    val m = Matrix()
    val fromArr = FloatArray(9)
    val toArr = FloatArray(9)
    val mArr = FloatArray(9)


    /**
     * 矩阵动画每个time改变的矩阵都是
     * org + (end - org) * time
     */
    fun animate(from: Matrix, to: Matrix) {
        disposable?.dispose()
        disposable = null

        onValue(from)
        // Matrix equality compares values, so equal matrices end here after from has been emitted
        // once.
        if (from == to) return

        m.set(from)
        from.getValues(fromArr)
        to.getValues(toArr)

        m.getValues(mArr)
        disposable = animate01().map {
            lerpArray(fromArr, toArr, it, mArr)
            m.setValues(mArr)
            m
        }.subscribe {
            onValue(it)
        }
    }

    fun animate(from: RectF, to: RectF, onUpdate: (RectF) -> Unit) {
        disposable?.dispose()
        // The copies keep later changes to the caller's rects out of the animation.
        disposable = animateRect(RectF(from), RectF(to)).subscribe {
            onUpdate(it)
        }
    }


    fun animate01(onStart: () -> Unit, onUpdate: (Float) -> Unit, onComplete: () -> Unit) {
        // While an earlier subscription is not disposed, the call does nothing, and onStart is not
        // called either.
        if (disposable != null && !disposable!!.isDisposed)
            return
        onStart()
        // Errors are dropped by the empty handler.
        disposable = animate01().subscribe(onUpdate, {}, onComplete)
    }
}
