/*
 * Draws a run of text as a filled rounded "pill" with the text centered inside it, shortening text
 * longer than 10 characters with an ellipsis. getSize measures the text and stores the pill width
 * in bgWidth, and draw reads that field, so getSize must run before draw. chooseHeight enlarges
 * the line's font metrics when the pill is taller than the text.
 */
package com.velberia.kim.kit.userinfo.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.SpannableString
import android.text.style.LineHeightSpan
import android.text.style.ReplacementSpan
import com.norvavio.woa.lib.utils.WDisplayUtil
import kotlin.math.roundToInt

class KAtNameBgSpan(textSize: Float, bgColor: Int, textColor: Int) : ReplacementSpan(),
    LineHeightSpan {

    /**
     * Zero until getSize runs; draw uses whatever value the last getSize call left here.
     */
    private var bgWidth = 0F
    private val textMargin: Int = WDisplayUtil.dip2px(2F)
    private val textPadding: Int = WDisplayUtil.dip2px(4F)
    /**
     * Text size plus a margin above and below. With textSize 42 and margin 6, the height is 54,
     * and a radius of 27 gives fully rounded ends.
     */
    private val bgHeight: Float = textMargin * 2 + textSize
    private val radius: Float = bgHeight / 2

    private val bgPaint: Paint = Paint().apply {
        this.color = bgColor
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    private val textPaint: Paint = Paint().apply {
        this.color = textColor
        this.textSize = textSize
        isAntiAlias = true
        textAlign = Paint.Align.CENTER
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {

        val drawText = getDrawText(text.toString(), start, end)

        return getWidthWidthBg(textPaint.measureText(drawText))
    }

    private fun getDrawText(text: String, start: Int, end: Int): String {
        // Text longer than the limit keeps its first 9 characters plus the ellipsis. A
        // 14-character name shows 10 characters; one of exactly 10 is left as is.
        return if (end - start > MAX_TEXT_LENGTH) {
            text.substring(
                start,
                start + MAX_TEXT_LENGTH - TRUNCATE_CHAT.length
            ) + TRUNCATE_CHAT
        } else {
            text.substring(start, end)
        }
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
        canvas.save()

        val metrics = textPaint.fontMetrics

        val fontHeight = metrics.bottom - metrics.top
        // Distance from the vertical center of the font box to the baseline, used to center the
        // text on the rect.
        val helf = (metrics.bottom - metrics.top) / 2 - metrics.bottom
        // Places the pill so it is vertically centered on the font box around baseline y.
        val dragTop = y + (fontHeight - bgHeight) / 2 + metrics.top
        // The rect is inset by textMargin on both sides, so the visible pill is the text width
        // plus twice textPadding.
        val rect = RectF(
            x + textMargin, dragTop,
            x + bgWidth - textMargin, dragTop + bgHeight
        )
        val textCenter = rect.centerY() + helf
        canvas.drawRoundRect(rect, radius, radius, bgPaint)

        val drawText = getDrawText(text.toString(), start, end)

        val spannableString = SpannableString(drawText)
        // Paint.Align.CENTER makes this x the horizontal middle of the text.
        canvas.drawText(
            spannableString, 0, spannableString.length,
            x + bgWidth / 2, textCenter, textPaint
        )
        canvas.restore()
    }

    override fun chooseHeight(
        text: CharSequence, start: Int, end: Int,
        spanstartv: Int, lineHeight: Int, fm: Paint.FontMetricsInt?
    ) {
        if (fm == null) {
            return
        }
        // Grows ascent and descent by half the extra pill height plus 1. With bgHeight 54 and a
        // font height of 48, the excess is 6, each side grows by 4, and the line becomes 56.
        val spanHeight = bgHeight - (fm.descent - fm.ascent)
        if (spanHeight > 0) {
            val offsetAlat = (spanHeight / 2).roundToInt() + 1
            fm.ascent -= offsetAlat
            fm.descent += offsetAlat
        }
    }

    private fun getWidthWidthBg(width: Float): Int {
        // Text width plus both margins and both paddings. For example, 60 + 12 + 24 gives 96.
        bgWidth = width + textMargin * 2 + textPadding * 2
        return bgWidth.toInt()
    }

    companion object {
        private const val MAX_TEXT_LENGTH = 10

        private const val TRUNCATE_CHAT = "…"
    }

}
