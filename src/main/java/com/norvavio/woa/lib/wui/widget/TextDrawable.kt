/*
 * Draws one line of text as a Drawable in a fixed size and color, starting at the left edge of its
 * bounds with the bottom edge as the baseline.
 */
package com.norvavio.woa.lib.wui.widget

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextPaint

class TextDrawable(
    val text: String,
    val textSize: Float,
    val textColor: Int
) : Drawable() {

    private val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = textColor
        textSize = this@TextDrawable.textSize
        textAlign = Paint.Align.LEFT
    }

    override fun draw(canvas: Canvas) {
        canvas.drawText(text, bounds.left.toFloat(), bounds.bottom.toFloat(), paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.setColorFilter(colorFilter)
    }

    override fun getOpacity(): Int {
        // Reported as translucent because only the glyph pixels are drawn.
        return PixelFormat.TRANSLUCENT
    }

    /**
     * Any bounds set here are replaced by the measured text size at origin 0,0. The nested
     * setBounds enters this method again with the same rect, and Drawable does not dispatch an
     * unchanged rect, so the calls stop there.
     */
    override fun onBoundsChange(bounds: Rect?) {
        bounds ?: return
        val textBounds = Rect()
        paint.getTextBounds(text, 0, text.length, textBounds)
        setBounds(0, 0, textBounds.width(), textBounds.height())
    }
}
