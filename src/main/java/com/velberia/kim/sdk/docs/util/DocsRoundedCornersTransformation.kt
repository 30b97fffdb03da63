/*
 * Redraws a bitmap onto a pooled bitmap of the same size as a rounded rectangle inset by margin,
 * with corners of radius pixels. The key, equals and hashCode are all built from radius, margin
 * and cornerType, so two instances with the same settings compare equal.
 */
package com.velberia.kim.sdk.docs.util

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.norvavio.woa.sdk.imagecore.transform.BitmapPool
import com.norvavio.woa.sdk.imagecore.transform.Transformation

/**
 * 圆角转换：在四周留出 margin 后按 radius 画圆角，cornerType 指定圆角位置
 */
class DocsRoundedCornersTransformation(
    private val radius: Int,
    private val margin: Int,
    private val cornerType: CornerType
) : Transformation {

    enum class CornerType {
        ALL
    }

    override fun transform(bitmapPool: BitmapPool, toTransform: Bitmap, width: Int, height: Int): Bitmap {
        val w = toTransform.width
        val h = toTransform.height
        // The output keeps the source's own pixel size, and with alpha enabled the margin band
        // stays transparent.
        val bitmap = bitmapPool.get(w, h, Bitmap.Config.ARGB_8888)
        bitmap.setHasAlpha(true)
        val canvas = Canvas(bitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        // Example: a 100×80 source with margin 4 draws the rect from (4,4) to (96,76). The clamped
        // shader is not shifted, so the source pixels keep their places and are only clipped at
        // the inset.
        val right = (w - margin).toFloat()
        val bottom = (h - margin).toFloat()
        canvas.drawRoundRect(
            RectF(margin.toFloat(), margin.toFloat(), right, bottom),
            radius.toFloat(), radius.toFloat(), paint
        )
        return bitmap
    }

    override fun getKey(): String = "DocsRoundedCornersTransformation(radius=$radius, margin=$margin, cornerType=${cornerType.name})"

    override fun equals(other: Any?): Boolean =
        other is DocsRoundedCornersTransformation && other.radius == radius && other.margin == margin && other.cornerType == cornerType

    override fun hashCode(): Int = getKey().hashCode()
}
