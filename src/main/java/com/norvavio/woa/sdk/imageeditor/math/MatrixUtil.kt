/*
 * Wraps Matrix calls that work on float arrays so editor code can pass and receive Vector values.
 */
package com.norvavio.woa.sdk.imageeditor.math

import android.graphics.Matrix
import android.graphics.RectF
import kotlin.math.sqrt

/**
 * 用矩阵变换点
 */
fun map(matrix: Matrix, x: Float, y: Float): Vector {
    val pts = floatArrayOf(x, y)
    matrix.mapPoints(pts)
    return Vector(pts[0], pts[1])
}

fun Matrix.map(p: Vector): Vector = map(this, p.x, p.y)

/**
 * 用矩阵变换向量（不含平移）
 */
fun mapVec(matrix: Matrix, v: Vector): Vector {
    // mapVectors ignores the translation part, so this suits offsets and directions.
    val vec = floatArrayOf(v.x, v.y)
    matrix.mapVectors(vec)
    return Vector(vec[0], vec[1])
}

/**
 * 矩阵的缩放比例（含旋转时同样有效）
 */
fun getMatrixScale(matrix: Matrix): Float {
    val values = FloatArray(9)
    matrix.getValues(values)
    val scaleX = values[Matrix.MSCALE_X]
    val skewY = values[Matrix.MSKEW_Y]
    // With uniform scale s and rotation θ, MSCALE_X is s·cosθ and MSKEW_Y is s·sinθ, so the root
    // of their squares is s. Example: 90° and scale 2 give sqrt(0 + 4) = 2. Equal scaling on both
    // axes is assumed.
    return sqrt(scaleX * scaleX + skewY * skewY)
}

/**
 * 等比缩放 src 放入 dst 并居中
 */
fun setRectToRectNormal(matrix: Matrix, src: RectF, dst: RectF) {
    matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER)
}
