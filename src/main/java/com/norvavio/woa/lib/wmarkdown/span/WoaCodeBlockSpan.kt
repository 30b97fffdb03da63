/*
 * Styles a fenced code block as one span: the text is measured and drawn with the theme's
 * code-block text style, every line is indented by CODE_LR_MARGIN, and a rounded background is
 * painted to the canvas edge. Android calls drawLeadingMargin once per line, so the background is
 * built from one rounded rectangle per line. chooseHeight adds spacing below every line except the
 * span's last.
 */
package com.norvavio.woa.lib.wmarkdown.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.Layout
import android.text.Spanned
import android.text.TextPaint
import android.text.style.LeadingMarginSpan
import android.text.style.LineHeightSpan
import android.text.style.MetricAffectingSpan

import com.norvavio.woa.lib.wmarkdown.config.WoaMDConfig

import io.noties.markwon.core.MarkwonTheme

class WoaCodeBlockSpan(private val theme: MarkwonTheme) :
    MetricAffectingSpan(), LeadingMarginSpan, LineHeightSpan {
    override fun updateMeasureState(p: TextPaint) {
        apply(p)
    }

    override fun updateDrawState(ds: TextPaint) {
        apply(ds)
    }

    private fun apply(p: TextPaint) {
        theme.applyCodeBlockTextStyle(p)
    }

    /**
     * The same margin is returned for first and following lines, so wrapped lines keep the indent.
     */
    override fun getLeadingMargin(first: Boolean): Int {
        return WoaMDConfig.instance().CODE_LR_MARGIN
    }

    private val rect = RectF()
    private val paint = Paint()
    override fun drawLeadingMargin(
        c: Canvas, p: Paint, x: Int, dir: Int, top: Int,
        baseline: Int, bottom: Int, text: CharSequence,
        start: Int, end: Int, first: Boolean, layout: Layout
    ) {
        paint.style = Paint.Style.FILL
        paint.color = theme.getCodeBlockBackgroundColor(p)
        // For left-to-right text the band runs from x to the right canvas edge; for right-to-left
        // text x is the right edge, and the band starts one canvas width to its left.
        val l = if (dir > 0) x else x - c.width
        val r = if (dir > 0) c.width else x
        rect[l.toFloat(), top.toFloat(), r.toFloat()] = bottom.toFloat()
        c.drawRoundRect(
            rect,
            WoaMDConfig.instance().CODE_RADIUS.toFloat(), WoaMDConfig.instance().CODE_RADIUS
                .toFloat(), paint
        )
    }

    override fun chooseHeight(
        text: CharSequence, start: Int, end: Int, spanStartV: Int,
        lineHeight: Int, fm: Paint.FontMetricsInt
    ) {
        // Only the line ending the span gets a descent of a quarter of CODE_TEXT_SIZE (14 gives 3
        // by integer division); inner lines get CODE_LINE_SPEC as both descent and extra bottom.
        if (selfEnd(end, text, this)) {
            fm.descent = WoaMDConfig.instance().CODE_TEXT_SIZE / 4
        } else {
            fm.descent = WoaMDConfig.instance().CODE_LINE_SPEC
            fm.bottom += WoaMDConfig.instance().CODE_LINE_SPEC
        }
    }

    companion object {

        private fun selfEnd(end: Int, text: CharSequence, span: Any): Boolean {
            val ends = (text as Spanned).getSpanEnd(span)

            // the line end may be the span end itself or one before it
            return ends == end || end == ends - 1
        }
    }
}
