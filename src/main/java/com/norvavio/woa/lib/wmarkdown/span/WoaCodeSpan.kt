/*
 * Replaces inline code with a pill shape. getSize reserves the text width plus fixed padding, and
 * draw paints a rounded CODE_BACKGROUND rectangle, then the text in CODE_TEXT_COLOR centred inside
 * it. Both methods set the paint to CODE_TEXT_SIZE, so measuring and drawing use the same size.
 */
package com.norvavio.woa.lib.wmarkdown.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextUtils
import android.text.style.ReplacementSpan

import com.norvavio.woa.lib.wmarkdown.config.WoaMDConfig

class WoaCodeSpan : ReplacementSpan() {
    private var bgRect = RectF()
    override fun getSize(
        paint: Paint, text: CharSequence, start: Int, end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        if (TextUtils.isEmpty(text)) {
            return 0
        }
        paint.textSize = WoaMDConfig.instance().CODE_TEXT_SIZE.toFloat()
        // Width is the text width plus four margins minus two radii: text 100, margin 8 and radius
        // 4 give 100 + 32 - 8 = 124.
        return paint.measureText(text, start, end).toInt() + WoaMDConfig.instance().CODE_LR_MARGIN * 4 - WoaMDConfig.instance().CODE_RADIUS * 2
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        var x = x
        x += WoaMDConfig.instance().CODE_LR_MARGIN.toFloat()
        paint.isAntiAlias = true
        paint.color = WoaMDConfig.instance().CODE_BACKGROUND
        paint.textSize = WoaMDConfig.instance().CODE_TEXT_SIZE.toFloat()
        val i: Int = (paint.measureText(text, start, end) + x + WoaMDConfig.instance().CODE_LR_MARGIN).toInt()
        // The rectangle spans the paint's ascent to descent around baseline y, and from the
        // shifted x across the text width plus one more margin.
        bgRect = RectF(x, y + paint.ascent(), i.toFloat(), y + paint.descent())
        canvas.drawRoundRect(
            bgRect,
            WoaMDConfig.instance().CODE_RADIUS.toFloat(), WoaMDConfig.instance().CODE_RADIUS.toFloat(),
            paint
        )
        paint.style = Paint.Style.FILL
        paint.color = WoaMDConfig.instance().CODE_TEXT_COLOR
        val fontMetricsInt = paint.fontMetricsInt
        // Moves the baseline so the midpoint of the font's top and bottom lands on the rectangle's
        // centre; the paint keeps the colour and size set here after the call.
        val transY = bgRect.centerY() - (fontMetricsInt.top + fontMetricsInt.bottom) / 2.toFloat()
        canvas.drawText(text, start, end, x + WoaMDConfig.instance().CODE_LR_MARGIN, transY, paint)
    }
}
