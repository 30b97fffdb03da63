/*
 * Draws an ordered-list label in the leading margin, using the same per-level margin as the bullet
 * span. The label string comes from RichTextListConverter.getOlLabel and is cached, recomputed
 * whenever number or indent changes, so drawing only reuses it.
 */
package com.norvavio.woa.lib.wui.richtext.spans

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.Spanned

import com.norvavio.woa.lib.wui.richtext.RTConstant
import com.norvavio.woa.lib.wui.richtext.utils.RichTextListConverter

/**
 * 有序列表
 *
 */
class RTListNumberSpan() : RTListSpan, IRTSpan {

    private var mTabWidth = 0

    private var mIndent = 0
    private var mNumber = 0

    /**
     * Built for number 0 and indent 0; the secondary constructor replaces it.
     */
    private var mLeadLabel: String = RichTextListConverter.getOlLabel(mNumber, mIndent)

    var number: Int
        get() = mNumber
        set(value) {
            mNumber = value
            mLeadLabel = RichTextListConverter.getOlLabel(value, mIndent)
        }

    constructor(number: Int, indent: Int) : this() {
        mIndent = indent
        mNumber = number
        mLeadLabel = RichTextListConverter.getOlLabel(number, indent)
    }

    fun setIndent(indent: Int) {
        mIndent = indent
        mLeadLabel = RichTextListConverter.getOlLabel(mNumber, indent)
    }

    override fun getLeadingMargin(first: Boolean): Int {
        return (mIndent + 1) * RTConstant.LEADING_MARGIN - if (first) mTabWidth else 0
    }

    override fun drawLeadingMargin(
        c: Canvas, p: Paint, x: Int, dir: Int, top: Int, baseline: Int, bottom: Int,
        text: CharSequence, start: Int, end: Int, first: Boolean, l: Layout?
    ) {
        val spanned = text as? Spanned ?: return
        if (spanned.getSpanStart(this) == start) {
            // Only the paragraph's first line, at the span's start, gets the label.
            if (first) {
                // Force FILL so the label draws solid, then restore the caller's style for the
                // text that follows.
                val style = p.style
                p.style = Paint.Style.FILL
                // Measured only here, so the first-line margin stays full until the first draw.
                mTabWidth = p.measureText(RTConstant.INDENT_EMPTY).toInt()
                c.drawText(
                    mLeadLabel,
                    (x + dir + RTConstant.LEADING_MARGIN * mIndent).toFloat(),
                    baseline.toFloat(),
                    p
                )
                p.style = style
            }
        }
    }
}
