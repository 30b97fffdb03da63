/*
 * Derives translation from the movement of the two-finger midpoint, scale from the ratio of finger
 * distances and rotation from the signed angle between the finger vectors. Example: fingers 100
 * apart, then 200 apart, turned 10 degrees clockwise, give scale 2 and rotate 10. center is the
 * current midpoint.
 */
package com.norvavio.woa.sdk.imageeditor.math

/**
 * 两指手势在两次事件之间的变化：平移、缩放、旋转（度），以及缩放中心
 */
class Delta(val translate: Vector, val scale: Float, val rotate: Float, val center: Vector) {

    companion object {
        /**
         * 从 [last] 到 [current] 的变化；两个事件都需要有第二根手指
         */
        fun delta(current: Event, last: Event): Delta {
            val currentCenter = center(current)
            val lastCenter = center(last)
            val currentVec = current.p2!!.subtract(current.p1)
            val lastVec = last.p2!!.subtract(last.p1)
            return Delta(
                currentCenter.subtract(lastCenter),
                currentVec.length() / lastVec.length(),
                lastVec.angle(currentVec),
                currentCenter
            )
        }

        private fun center(event: Event) = event.p1.add(event.p2!!).multiply(0.5f)
    }
}
