/*
 * Styles a markdown heading: the paint takes the given colour and the theme's style for the level,
 * and its baseline is shifted by half the sum of ascent and descent, with 3 dp more for level 1.
 * Levels 1 and 2 also get a rule under the heading's last line through the leading-margin
 * callback, which reserves no indent.
 */
package com.norvavio.woa.lib.wmarkdown.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.Layout
import android.text.TextPaint
import android.text.style.LeadingMarginSpan
import android.text.style.MetricAffectingSpan

import com.norvavio.woa.lib.utils.WDisplayUtil

import io.noties.markwon.core.MarkwonTheme
import io.noties.markwon.utils.LeadingMarginUtils

class WoaHeadingSpan(private val theme: MarkwonTheme,
                     val level: Int, private val color: Int) : MetricAffectingSpan(), LeadingMarginSpan {
    override fun updateMeasureState(p: TextPaint) {
        apply(p)
    }

    override fun updateDrawState(tp: TextPaint) {
        apply(tp)
    }

    /**
     * Example: ascent -30 and descent 8 give (-30 + 8) / 2 = -11.
     */
    private fun getBaselineShift(tp: TextPaint) = ((tp.ascent() + tp.descent()) / 2.0f).toInt()

    private fun apply(paint: TextPaint) {
        paint.color = color
        theme.applyHeadingTextStyle(paint, level)
        if (level == 1) {
            paint.baselineShift += getBaselineShift(paint) + WDisplayUtil.dip2px(3f)
        } else {
            paint.baselineShift += getBaselineShift(paint)
        }
        // Public field holding the shift left on the paint by the most recent apply call.
        baseLineShift = paint.baselineShift
    }

    private val mRect = Rect()
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    var baseLineShift = 0

    override fun getLeadingMargin(first: Boolean): Int {
        return 0
    }

    override fun drawLeadingMargin(c: Canvas, p: Paint, x: Int, dir: Int, top: Int,
                                   baseline: Int, bottom: Int, text: CharSequence,
                                   start: Int, end: Int, first: Boolean, layout: Layout) {
        if (level == 1 || level == 2) {
            // The rule is drawn only on the line where the span ends, and only when the break
            // style sets a positive stroke width.
            if (LeadingMarginUtils.selfEnd(end, text, this)) {
                mPaint.set(p)
                theme.applyHeadingBreakStyle(mPaint)
                val strokeWidth = mPaint.strokeWidth
                if (strokeWidth > 0) {
                    // The rule runs from bottom minus the stroke width to bottom: bottom 100 and
                    // stroke 2 give lineY (98.5).toInt() = 98.
                    val lineY = (bottom - strokeWidth + .5f).toInt()
                    val l = if (dir > 0) x else x - c.width
                    val r = if (dir > 0) c.width else x
                    mRect.set(l, lineY, r, bottom)
                    c.drawRect(mRect, mPaint)
                }
            }
        }
    }
}
