/*
 * Styles a block quote. It applies Markwon's quote style, plus textSize when non-zero, to
 * measuring and drawing. It reserves QUOTE_COLUMN_SPEC of left margin on each line and draws a bar
 * theme.blockQuoteWidth wide there. It sets descent and bottom to QUOTE_ROW_SPEC on every line
 * except the span's last.
 */
package com.norvavio.woa.lib.wmarkdown.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.Layout
import android.text.Spanned
import android.text.TextPaint
import android.text.style.LeadingMarginSpan
import android.text.style.LineHeightSpan
import android.text.style.MetricAffectingSpan

import com.norvavio.woa.lib.wmarkdown.config.WoaMDConfig

import io.noties.markwon.core.MarkwonTheme

/**
 * Block quote span setting custom width for quote.
 */
class WoaBlockQuoteSpan(
    private val theme: MarkwonTheme,
    private val textSize: Float
): MetricAffectingSpan(), LeadingMarginSpan, LineHeightSpan {

    private val rect: Rect
    private val paint: Paint

    companion object {
        private fun selfEnd(
            end: Int,
            text: CharSequence,
            span: Any?
        ): Boolean {
            // True when the span ends at the line end or one character before it, such as a
            // trailing newline.
            val spanEnd = (text as Spanned).getSpanEnd(span)
            return spanEnd == end || spanEnd == end - 1
        }
    }

    init {
        this.rect = Rect()
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
    }

    override fun getLeadingMargin(first: Boolean): Int {
        // The same margin applies to first and later lines.
        return WoaMDConfig.instance().QUOTE_COLUMN_SPEC
    }

    override fun drawLeadingMargin(
        c: Canvas, p: Paint, x: Int, dir: Int, top: Int, baseline: Int, bottom: Int,
        text: CharSequence, start: Int, end: Int, first: Boolean, layout: Layout
    ) {
        val blockQuoteWidth = theme.blockQuoteWidth
        // One Paint is reused: the line paint is copied in, then quote styling is applied.
        paint.set(p)
        theme.applyBlockQuoteStyle(paint)
        // The bar begins one width from x along dir and ends one width further. Example: x 0 and
        // width 4 give 4..8 for dir 1, or -8..-4 after ordering for dir -1.
        val left = x + dir * blockQuoteWidth
        val right = left + dir * blockQuoteWidth
        // Left is always lesser than right
        rect[Math.min(left, right), top, Math.max(left, right)] = bottom
        c.drawRect(rect, paint)
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        apply(textPaint)
    }

    override fun updateDrawState(tp: TextPaint) {
        apply(tp)
    }

    private fun apply(paint: TextPaint) {
        // 0 keeps the inherited size.
        if (textSize != 0f) {
            paint.textSize = textSize
        }
        theme.applyBlockQuoteStyle(paint)
    }

    override fun chooseHeight(
        text: CharSequence, start: Int, end: Int, spanstartv: Int, lineHeight: Int,
        fm: Paint.FontMetricsInt
    ) {
        // The span's last line keeps its own metrics, so spacing after the quote is unchanged.
        if (selfEnd(end, text, this)) {
            return
        }

        fm.descent = WoaMDConfig.instance().QUOTE_ROW_SPEC
        fm.bottom = WoaMDConfig.instance().QUOTE_ROW_SPEC
    }
}
