/*
 * Immutable float pair used by the editor math both as a point and as a direction; each operation
 * returns a new instance.
 */
package com.norvavio.woa.sdk.imageeditor.math

import kotlin.math.atan2
import kotlin.math.sqrt

/**
 * 二维向量（或点），不可变
 */
data class Vector(val x: Float, val y: Float) {

    fun add(v: Vector) = Vector(x + v.x, y + v.y)

    fun subtract(v: Vector) = subtract(v.x, v.y)

    fun subtract(x: Float, y: Float) = Vector(this.x - x, this.y - y)

    fun multiply(s: Float) = Vector(x * s, y * s)

    fun length() = sqrt(x * x + y * y)

    /**
     * 长度为 0 时返回自身
     */
    fun normalize(): Vector {
        val len = length()
        return if (len == 0f) this else Vector(x / len, y / len)
    }

    /**
     * 从本向量转到 v 的角度（度），范围 (-180, 180]，顺时针（画布坐标 y 向下）为正
     */
    fun angle(v: Vector): Float {
        // Subtracts the two absolute angles and wraps the difference into (-180, 180]. Example:
        // (1,0) to (0,1) gives +90, which is clockwise on screen. From 170° to -170° the raw value
        // is -340, which wraps to +20.
        var a = Math.toDegrees(atan2(v.y, v.x).toDouble() - atan2(y, x).toDouble()).toFloat()
        if (a > 180f) a -= 360f
        if (a <= -180f) a += 360f
        return a
    }
}
