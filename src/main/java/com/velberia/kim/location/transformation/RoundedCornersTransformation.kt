/*
 * An image transformation that rounds only the bottom corners and keeps a transparent margin on
 * every side. It paints the source through a BitmapShader into a same-sized ARGB_8888 bitmap,
 * taken from the pool when one is available. A rounded rect along the bottom and a square rect
 * above it together make the shape. getKey, equals and hashCode all use radius, margin and
 * cornerType, so caches tell each configuration apart.
 */
package com.velberia.kim.location.transformation

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.norvavio.woa.sdk.imagecore.transform.BitmapPool
import com.norvavio.woa.sdk.imagecore.transform.Transformation

/**
 * 只圆角指定一侧的变换：radius 为圆角半径，margin 为四周留白（像素）
 */
class RoundedCornersTransformation(
    private val radius: Int,
    private val margin: Int,
    private val cornerType: CornerType
) : Transformation {

    enum class CornerType {
        BOTTOM
    }

    override fun transform(bitmapPool: BitmapPool, toTransform: Bitmap, width: Int, height: Int): Bitmap {
        val w = toTransform.width
        val h = toTransform.height
        val result = bitmapPool.get(w, h, Bitmap.Config.ARGB_8888) ?: Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        // Keeps the margins and the corner areas outside the shape transparent.
        result.setHasAlpha(true)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val canvas = Canvas(result)
        val right = (w - margin).toFloat()
        val bottom = (h - margin).toFloat()
        val r = radius.toFloat()
        when (cornerType) {
            CornerType.BOTTOM -> {
                // 下方两角圆角，上半部分用直角矩形盖住圆角
                canvas.drawRoundRect(RectF(margin.toFloat(), bottom - 2 * r, right, bottom), r, r, paint)
                // The square rect ends at bottom - r, halfway down the rounded rect. For example,
                // h 200, margin 0 and r 20 give a rounded rect over 160..200 and a square rect
                // over 0..180, so only the corners below 180 stay round.
                canvas.drawRect(RectF(margin.toFloat(), margin.toFloat(), right, bottom - r), paint)
            }
        }
        // Detaches the canvas from the result before it is returned.
        canvas.setBitmap(null)
        return result
    }

    override fun getKey(): String = "$KEY(radius=$radius, margin=$margin, cornerType=${cornerType.name})"

    override fun equals(other: Any?): Boolean {
        return other is RoundedCornersTransformation && other.radius == radius &&
                other.margin == margin && other.cornerType == cornerType
    }

    /**
     * Built from the same three fields as equals, so equal instances always have equal hashes.
     */
    override fun hashCode(): Int = KEY.hashCode() + radius * 10000 + margin * 1000 + cornerType.ordinal * 10

    companion object {
        private const val KEY = "com.velberia.kim.location.transformation.RoundedCornersTransformation"
    }
}
