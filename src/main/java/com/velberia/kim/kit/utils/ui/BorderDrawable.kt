/*
 * Draws a rounded ring whose thickness can differ on each side, filled with one colour or a
 * gradient. The outer rounded rectangle is the bounds; the inner one is inset by each side's dp
 * width times the system display density. An even-odd path leaves the inside unpainted. The
 * setters only store values and invalidate, and draw reads them all again each time, so the
 * setters can be called in any order.
 */
package com.velberia.kim.kit.utils.ui

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable

/**
 * A rounded border with its own width (dp) on each side, filled with a left-to-right gradient of
 * the given colours (one colour draws a plain border). The inside stays transparent.
 */
class BorderDrawable(
    private val leftWidth: Float,
    private val topWidth: Float,
    private val rightWidth: Float,
    private val bottomWidth: Float
) : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val path = Path()
    /**
     * Empty by default, so draw paints nothing until setColors gives it at least one colour.
     */
    private var colors: IntArray = intArrayOf()
    private var cornerRadius = 0f
    /**
     * Kept apart from paint.alpha because the single-colour branch of draw sets paint.color, which
     * overwrites the paint's alpha.
     */
    private var paintAlpha = 255

    fun setColors(colors: IntArray) {
        this.colors = colors
        invalidateSelf()
    }

    fun setCornerRadius(radius: Float) {
        cornerRadius = radius
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        val b = bounds
        if (b.isEmpty || colors.isEmpty()) return
        val density = Resources.getSystem().displayMetrics.density
        // Setting paint.color also sets the alpha, so the alpha is written after it. It is the
        // colour's own alpha scaled by paintAlpha: 128 * 128 / 255 = 64.
        if (colors.size == 1) {
            paint.shader = null
            paint.color = colors[0]
            paint.alpha = Color.alpha(colors[0]) * paintAlpha / 255
        } else {
            paint.alpha = paintAlpha
            // The gradient runs horizontally along the top edge, from left to right. It is rebuilt
            // on every draw so it follows the current bounds.
            paint.shader = LinearGradient(
                b.left.toFloat(), b.top.toFloat(), b.right.toFloat(), b.top.toFloat(),
                colors, null, Shader.TileMode.CLAMP
            )
        }
        val outer = RectF(b)
        // Widths are in dp. For example, bounds 0..100 wide at density 2 with left and right
        // widths of 1 give an inner rect from 2 to 98.
        val inner = RectF(
            outer.left + leftWidth * density, outer.top + topWidth * density,
            outer.right - rightWidth * density, outer.bottom - bottomWidth * density
        )
        val radius = cornerRadius * density
        // Inner corners shrink by the thickest side and never go below 0. For example,
        // cornerRadius 8 and a widest side of 2 at density 2 give 16 - 4 = 12 px.
        val innerRadius = (radius - maxOf(leftWidth, topWidth, rightWidth, bottomWidth) * density).coerceAtLeast(0f)
        path.reset()
        // With EVEN_ODD, the area inside both rectangles is covered twice and stays unpainted,
        // which leaves the ring.
        path.fillType = Path.FillType.EVEN_ODD
        path.addRoundRect(outer, radius, radius, Path.Direction.CW)
        // If the widths take up the whole bounds, the inner rect is empty and the full rounded
        // rectangle is filled.
        if (!inner.isEmpty) {
            path.addRoundRect(inner, innerRadius, innerRadius, Path.Direction.CW)
        }
        canvas.drawPath(path, paint)
    }

    override fun setAlpha(alpha: Int) {
        // The value is stored for the single-colour branch, which recomputes the alpha on each
        // draw.
        paintAlpha = alpha
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
