/*
 * Reserves marginL and marginR around its drawable and centres it on the middle of the font's
 * ascent and descent, growing the line when the image is taller than the font.
 */
package com.norvavio.woa.lib.wui.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * Image span centred on the text line with marginL / marginR pixels beside it.
 */
class KMarginImageSpan(drawable: Drawable) : ImageSpan(drawable) {

    var marginL: Int = 0
    var marginR: Int = 0

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val rect = drawable.bounds
        if (fm != null) {
            val fontFm = paint.fontMetricsInt
            // Example: ascent -20 and descent 5 give center -8; a 40-pixel image extends the line
            // to ascent -28 and descent 12.
            val center = fontFm.ascent + (fontFm.descent - fontFm.ascent) / 2
            fm.ascent = minOf(fontFm.ascent, center - rect.height() / 2)
            fm.descent = maxOf(fontFm.descent, center + rect.height() / 2)
            fm.top = fm.ascent
            fm.bottom = fm.descent
        }
        // Advance width: left margin, the drawable's right bound, then right margin.
        return marginL + rect.right + marginR
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val fm = paint.fontMetricsInt
        // Top of the drawable, placed so its middle sits at the baseline plus half of ascent plus
        // descent.
        val transY = y + (fm.descent + fm.ascent) / 2 - drawable.bounds.height() / 2
        canvas.save()
        canvas.translate(x + marginL, transY.toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }
}
