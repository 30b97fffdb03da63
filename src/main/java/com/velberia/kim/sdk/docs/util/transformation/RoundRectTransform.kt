/*
 * Scales a bitmap into a square of size pixels and draws it as a rounded square whose radius is
 * converted from dp to pixels. The key, equals and hashCode depend on radius and size only.
 */
package com.velberia.kim.sdk.docs.util.transformation

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.sdk.imagecore.transform.BitmapPool
import com.norvavio.woa.sdk.imagecore.transform.Transformation

/**
 * 把图片缩放为 size×size 像素的方图，并画上 radius（dp）的圆角
 */
class RoundRectTransform(private val radius: Int, private val size: Int) : Transformation {

    override fun transform(bitmapPool: BitmapPool, toTransform: Bitmap, width: Int, height: Int): Bitmap {
        // A size of zero or less falls back to the source's longer side; for example, a 300×200
        // source gives 300.
        val target = if (size > 0) size else maxOf(toTransform.width, toTransform.height)
        val bitmap = bitmapPool.get(target, target, Bitmap.Config.ARGB_8888)
        bitmap.setHasAlpha(true)
        val shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val matrix = Matrix()
        // Each axis is scaled on its own, so a non-square source is stretched: a 300×200 source
        // drawn into 300 gets a scale of 1 by 1.5.
        matrix.setScale(target.toFloat() / toTransform.width, target.toFloat() / toTransform.height)
        shader.setLocalMatrix(matrix)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = shader
        val r = WDisplayUtil.dip2px(radius.toFloat()).toFloat()
        Canvas(bitmap).drawRoundRect(RectF(0f, 0f, target.toFloat(), target.toFloat()), r, r, paint)
        return bitmap
    }

    override fun getKey(): String = "RoundRectTransform(radius=$radius, size=$size)"

    override fun equals(other: Any?): Boolean =
        other is RoundRectTransform && other.radius == radius && other.size == size

    override fun hashCode(): Int = getKey().hashCode()
}
