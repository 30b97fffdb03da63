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
     * Result is cur.p1 minus prev.p1, so it points from the previous position to the current one.
     */
    val delta1 = Observable.zip(pMove, pMove.skip(1)) { prev, cur ->
        cur.p1.subtract(prev.p1)
    }
    val delta2 = Observable.zip(p2Move, p2Move.skip(1)) { prev, cur ->
        Delta.delta(cur, prev)
    }

    /**
     * 环绕变化
     */
    fun dragAround(center: Vector): Observable<Pair<Float, Float>> {
        // Ends on the first up or cancel event.
        return Observable.zip(pMove, pMove.skip(1)) { prev, cur ->
            val prevVector = prev.p1.subtract(center)
            val curVector = cur.p1.subtract(center)
            val angle = prevVector.angle(curVector)
            // Ratio of current to previous radius. For example, 50 then 100 gives 2. A previous
            // length of 0 gives Infinity or NaN.
            val distProportion = curVector.length() / prevVector.length()
            angle to distProportion
        }.takeUntil(p1Up.mergeWith(pCancel))
    }
}
