/*
 * Reserves a leading margin of one LEADING_MARGIN per indent level plus one, and draws an
 * unordered-list marker in it only on the line where the span starts. The marker takes the text
 * paint's colour on every draw and sits at the left of its level's slot, vertically centred on the
 * line. Drawing also measures the tab width that getLeadingMargin subtracts from first lines.
 */
package com.norvavio.woa.lib.wui.richtext.spans

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.Layout
import android.text.Spanned

import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.wui.richtext.RTConstant

/**
 * 无序列表
 *
 */
class RTListBulletSpan(indent: Int) : RTListSpan, IRTSpan {
    /** 列表项目符号半径 */
    private var labelRadius = WDisplayUtil.dip2px(3f).toFloat()
    private val labelPaint = Paint()
    private var mIndent: Int
    /**
     * Zero until the first draw measures INDENT_EMPTY, so first lines get the full margin until
     * then.
     */
    private var mTabWidth = 0

    init {
        mIndent = indent
    }

    override fun getLeadingMargin(first: Boolean): Int {
        // For example, with LEADING_MARGIN 40, indent 1 and tab width 12, the first line gets 80 -
        // 12 = 68 and later lines get 80.
        return RTConstant.LEADING_MARGIN * (mIndent + 1) - if (first) mTabWidth else 0
    }

    override fun drawLeadingMargin(
        c: Canvas, p: Paint, x: Int, dir: Int, top: Int, baseline: Int, bottom: Int,
        text: CharSequence, start: Int, end: Int, first: Boolean, l: Layout?
    ) {
        mTabWidth = p.measureText(RTConstant.INDENT_EMPTY).toInt()
        val spanned = text as Spanned
        val textStart = spanned.getSpanStart(this)
        // Lines after the span's first line get no marker.
        if (textStart == start) {
            labelPaint.color = p.color
            // Shapes cycle every three levels: indent 0 is a filled circle, 1 a hollow circle, 2 a
            // square, and indent 3 is a filled circle again.
            when (mIndent % 3) {
                0 -> drawFullCircleLabel(c, x, dir, top, baseline, bottom, text, start, end, first, l)
                1 -> drawEmptyCircleLabel(c, x, dir, top, baseline, bottom, text, start, end, first, l)
                else -> drawSquareLabel(c, x, dir, top, baseline, bottom, text, start, end, first, l)
            }
        }
    }

    /**
     * 绘制实心圆
     */
    private fun drawFullCircleLabel(
        c: Canvas, x: Int, dir: Int, top: Int, baseline: Int, bottom: Int,
        text: CharSequence, start: Int, end: Int, first: Boolean, l: Layout?
    ) {
        labelPaint.style = Paint.Style.FILL
        c.drawCircle(
            (x + dir + RTConstant.LEADING_MARGIN * mIndent).toFloat() + labelRadius,
            (bottom + top) / 2f, labelRadius, labelPaint
        )
    }

    /**
     * 绘制空心圆
     */
    private fun drawEmptyCircleLabel(
        c: Canvas, x: Int, dir: Int, top: Int, baseline: Int, bottom: Int,
        text: CharSequence, start: Int, end: Int, first: Boolean, l: Layout?
    ) {
        labelPaint.style = Paint.Style.STROKE
        // The radius is inset by half the stroke so the stroke's outer edge lands on labelRadius;
        // a 9px radius gives a 3px stroke traced at 7.5px.
        labelPaint.strokeWidth = labelRadius / 3
        c.drawCircle(
            (x + dir + RTConstant.LEADING_MARGIN * mIndent).toFloat() + labelRadius,
            (bottom + top) / 2f, labelRadius - labelPaint.strokeWidth / 2,
            labelPaint
        )
    }

    /**
     * 绘制实心方块
     */
    private fun drawSquareLabel(
        c: Canvas, x: Int, dir: Int, top: Int, baseline: Int, bottom: Int,
        text: CharSequence, start: Int, end: Int, first: Boolean, l: Layout?
    ) {
        // The square has a side of twice labelRadius, which gives it the same bounding box as the
        // circles.
        labelPaint.style = Paint.Style.FILL
        val left =
            (x + dir + RTConstant.LEADING_MARGIN * mIndent).toFloat()
        c.drawRect(
            RectF(
                left,
                (bottom + top) / 2f - labelRadius,
                left + labelRadius * 2f,
                (bottom + top) / 2f + labelRadius
            ), labelPaint
        )
    }

    /**
     * Affects later draws only; the reserved margin does not change.
     */
    fun setLabelRadius(radius: Float) {
        labelRadius = radius
    }
}
