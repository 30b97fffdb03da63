package com.norvavio.woa.sdk.imageeditor

import android.view.MotionEvent

import com.norvavio.woa.sdk.imageeditor.math.Delta
import com.norvavio.woa.sdk.imageeditor.math.Event
import com.norvavio.woa.sdk.imageeditor.math.Vector

import io.reactivex.rxjava3.core.Observable

class TouchStream(val stream: Observable<Event>) {

    /**
     * Each filter below re-subscribes to stream on its own.
     */
    val p1Down =
        stream.filter { it.action == MotionEvent.ACTION_DOWN }
    val p2Down = stream.filter {
        it.action == MotionEvent.ACTION_POINTER_DOWN && it.pointerCount == 2
    }
    val pMove =
        stream.filter { it.action == MotionEvent.ACTION_MOVE }
    /**
     * Matches any event that carries a second pointer, whatever its action, so it also sees down
     * and up events.
     */
    val p2Move = stream.filter { it.p2 != null }
    val p2Up = stream.filter { it.action == MotionEvent.ACTION_POINTER_UP &&
        it.pointerCount == 2 }
    val p1Up = stream.filter { it.action == MotionEvent.ACTION_UP }
    val pCancel = stream.filter {
        it.action == MotionEvent.ACTION_CANCEL
    }

    /**
     * Result is prev.p1 minus cur.p1, so it points from the current position back to the previous
     * one.
     */
    val delta1 = Observable.combineLatest(pMove, pMove.skip(1)) { prev, cur ->
        prev.p1.subtract(cur.p1)
    }
    val delta2 = Observable.combineLatest(p2Move, p2Move.skip(1)) { prev, cur ->
        Delta.delta(prev, cur)
    }

    /**
     * 环绕变化
     */
    fun dragAround(center: Vector): Observable<Pair<Float, Float>> {
        // Ends on the first up or cancel event.
        return Observable.combineLatest(pMove, pMove.skip(1)) { prev, cur ->
            val prevVector = prev.p1.subtract(center)
            val curVector = cur.p1.subtract(center)
            val angle = curVector.angle(prevVector)
            // Ratio of previous to current radius. For example, 100 then 50 gives 2. A current
            // length of 0 gives Infinity or NaN.
            val distProportion = prevVector.length() / curVector.length()
            angle to distProportion
        }.takeUntil(p1Up.mergeWith(pCancel))
    }
}
