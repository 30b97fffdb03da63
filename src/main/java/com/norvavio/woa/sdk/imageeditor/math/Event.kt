/*
 * Copies the parts of a MotionEvent the editor needs into an immutable value, so gesture code can
 * keep past events and map them into image coordinates. Only the first two pointers are kept.
 */
package com.norvavio.woa.sdk.imageeditor.math

import android.graphics.Matrix
import android.view.MotionEvent
import com.norvavio.woa.sdk.imageeditor.`const`

/**
 * 触摸事件的快照：动作、手指数、前两根手指的位置和时间
 */
class Event(
    val action: Int,
    val pointerCount: Int,
    val p1: Vector,
    val p2: Vector?,
    val time: Long
) {

    /**
     * 用矩阵变换触摸点
     */
    fun map(matrix: Matrix) = Event(action, pointerCount, matrix.map(p1), p2?.let { matrix.map(it) }, time)

    companion object {
        fun fromMotionEvent(event: MotionEvent): Event {
            // Pointer index 1 exists only with two or more fingers. Otherwise p2 stays null, and
            // Delta.delta cannot take the event.
            val p2 = if (event.pointerCount > 1) Vector(event.getX(1), event.getY(1)) else null
            return Event(
                event.actionMasked,
                event.pointerCount,
                Vector(event.getX(0), event.getY(0)),
                p2,
                event.eventTime
            )
        }

        /**
         * 按下与抬起间隔短、位置几乎不变时算作点击
         */
        fun isClick(down: Event, up: Event): Boolean {
            // Both limits must hold, so a slow press or a moved finger is not a click. Only the
            // first pointer is compared.
            return up.time - down.time < `const`.clickDurationMilli &&
                up.p1.subtract(down.p1).length() < `const`.clickOffset
        }
    }
}
