/*
 * Draws a thematic break as a filled horizontal bar through the vertical middle of its line,
 * styled by the Markwon theme on a copy of the text paint. It takes no leading margin, so the bar
 * begins at the line's x, and it sets the line's descent and bottom to a configured value.
 */
package com.norvavio.woa.lib.wmarkdown.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.Layout
import android.text.style.LeadingMarginSpan
import android.text.style.LineHeightSpan
import com.norvavio.woa.lib.wmarkdown.config.WoaMDConfig
import io.noties.markwon.core.MarkwonTheme
import io.noties.markwon.utils.LeadingMarginUtils

class WoaThematicBreakSpan(private val theme: MarkwonTheme) : LeadingMarginSpan, LineHeightSpan {

    private val rect = Rect()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun drawLeadingMargin(c: Canvas, p: Paint?, x: Int, dir: Int, top: Int, baseline: Int, bottom: Int, text: CharSequence?, start: Int, end: Int, first: Boolean, layout: Layout?) {

        val cy = top + (bottom - top) / 2//分割线绘制在中间位置
        paint.set(p)

        theme.applyThematicBreakStyle(paint)

        // Rounds the stroke width, halves it and rounds again: a width of 3 gives 2, so the bar is
        // 4 pixels tall.
        val middleHalf: Int = ((paint.strokeWidth + .5f).toInt() / 2.0f + .5f).toInt()

        val left: Int
        val right: Int

        // RTL
        if (dir > 0) {
            // Left-to-right runs from x to the canvas width; otherwise the bar runs from x minus
            // the canvas width up to x.
            left = x
            right = c.width//写死，表示分割线在两侧的布局相同，RTL效果不做要求
        } else {
            left = x - c.width
            right = x
        }

        rect.set(left, cy - middleHalf, right, cy + middleHalf)
        c.drawRect(rect, paint)
    }

    override fun getLeadingMargin(first: Boolean): Int {
        return 0
    }


    override fun chooseHeight(
        text: CharSequence?,
        start: Int,
        end: Int,
        spanstartv: Int,
        lineHeight: Int,
        fm: Paint.FontMetricsInt?
    ) {
        // When selfEnd is true, the font metrics are left unchanged.
        if (LeadingMarginUtils.selfEnd(end, text, this)) {
            return
        }
        fm?.also {
            it.descent = WoaMDConfig.instance().THEMATICBREAK_SPEC
            it.bottom = WoaMDConfig.instance().THEMATICBREAK_SPEC
        }
    }
}
