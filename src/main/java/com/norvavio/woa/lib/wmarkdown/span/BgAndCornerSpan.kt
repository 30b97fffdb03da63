/*
 * Draws a span's text as a tag: a rounded rectangle filled with bgColor, with textColor text inset
 * by paddingX plus cornerRadius, at a text size the subclass chooses. getSize reports the width as
 * the measured text plus two paddings and two radii, capped at the hosting WoaMarkdownView's
 * maxViewWidth when that is positive. draw recomputes that width from a reset copy of the paint.
 * It then either centres the tag vertically in the line, with an extra shift inside a
 * WoaHeadingSpan, or, when the tag runs past the TextView's content width, draws a shortened tag
 * ending in "...". Both widths come from the TextView that Markwon's TextViewSpan links to the
 * text; with no such view they are 0, and then no cap or shortening applies.
 */
package com.norvavio.woa.lib.wmarkdown.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ReplacementSpan

import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.wmarkdown.WoaMarkdownView
import com.norvavio.woa.lib.wmarkdown.config.WoaMDConfig

import io.noties.markwon.core.spans.TextViewSpan

import kotlin.math.roundToInt

/**
 * 背景和圆角矩形span
 *
 * ┏   ┓
 * ┗   ┛
 *
 */
abstract class BgAndCornerSpan : ReplacementSpan() {

    abstract val textColor: Int
    abstract val bgColor: Int
    abstract val cornerRadius: Float
    abstract val paddingX: Float
    abstract fun getTagTextSize(paint: Paint): Float

    /**
     * Example: text measuring 40px with paddingX 4 and cornerRadius 4 gives 40 + 8 + 8 = 56.
     */
    private fun getTagWidth(text: String, paint: Paint): Int {
        return (paint.measureText(text) + paddingX * 2 + cornerRadius * 2).roundToInt()
    }

    /**
     * 获取View的可用宽度
     */
    private fun getViewWidth(text: CharSequence): Int {
        // Returns the content width, which is measuredWidth minus horizontal padding. It is 0 when
        // the text is not Spanned or has no TextView attached, and callers read 0 as no limit.
        if (text is Spanned) {
            val textView = TextViewSpan.textViewOf(text)
            if (textView != null) {
                return textView.measuredWidth - textView.paddingLeft - textView.paddingRight
            }
        }
        return 0
    }

    /**
     * Only a WoaMarkdownView supplies maxViewWidth; any other TextView yields 0.
     */
    private fun getMaxViewWidth(text: CharSequence): Int {
        if (text is Spanned) {
            val textView = TextViewSpan.textViewOf(text)
            if (textView != null && textView is WoaMarkdownView) {
                return textView.maxViewWidth
            }
        }
        return 0
    }

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        // Works on a copy so the layout's paint keeps its size for the surrounding text.
        val textPaint: Paint = Paint(paint)
        textPaint.textSize = getTagTextSize(paint)
        val tagWidth = getTagWidth(text.subSequence(start, end).toString(), textPaint)
        val maxViewWidth = getMaxViewWidth(text)
        // Example: tag 300 and max 250 gives 250; max 0 gives 300.
        return if (tagWidth > maxViewWidth && maxViewWidth > 0) {
            maxViewWidth
        } else {
            tagWidth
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
        val textPaint: Paint = Paint(paint)

        // reset drops the inherited colour and style; stroke width and text size are then set
        // explicitly, and colours are set later while drawing.
        textPaint.reset()
        textPaint.strokeWidth = 0.8f
        textPaint.textSize = getTagTextSize(paint)
        // The tag background is exactly one font box high at the reduced size.
        val textHeight = textPaint.fontMetricsInt.bottom - textPaint.fontMetricsInt.top
        val tagRight = x + getTagWidth(text.subSequence(start, end).toString(), textPaint)
        // Overflow is tested against the content width, not against maxViewWidth as in getSize.
        val maxViewWidth = getViewWidth(text)

        // 判断是否超宽
        if (tagRight > maxViewWidth && maxViewWidth > 0 && (end - start >= 15 || maxViewWidth / getOneCharWidth(paint) >= 10)) {
            // Shortening needs overflow, a known width, and either at least 15 characters or room
            // for at least 10 sample characters. Otherwise the tag is drawn whole, even past the
            // edge.
            drawOverWidthText(
                canvas,
                text,
                start,
                end,
                x,
                top,
                top + textHeight.toFloat(),
                textPaint
            )
        } else {
            //居中显示
            val headingSpan = getHeadingSpan(text, start, end)
            val y: Number = if (headingSpan != null) {
                val level = headingSpan.level
                val lineHeight = if (top == 0) bottom else WoaMDConfig.instance().TITLE_LINE_HEIGHT
                val height = (lineHeight - textHeight).toFloat()
                val shift = if (level != 1 && level != 2 && top != 0) {
                    0f
                } else if (paint.textSize < WDisplayUtil.sp2px(16f)) {
                    headingSpan.baseLineShift.toFloat()
                } else {
                    (headingSpan.baseLineShift / 2).toFloat()
                }
                (height + shift) / 2
            } else {
                (bottom - top - textHeight) / 2
            }
            // The two branches yield Int or Float, hence Number and toFloat.
            val tagBgTop = top + y.toFloat()

            drawText(
                canvas,
                text,
                start,
                end,
                x,
                tagBgTop,
                tagBgTop + textHeight,
                tagRight,
                textPaint
            )
        }
    }

    /**
     * 获取布局的span属性
     */
    private fun getHeadingSpan(text: CharSequence, start: Int, end: Int): WoaHeadingSpan? {
        // Only a SpannableString is searched, so other Spanned types fall back to plain centring.
        // The first WoaHeadingSpan overlapping the range is returned.
        if (text is SpannableString) {
            val getSpans = text.getSpans(start, end, Any::class.java)
            for (span in getSpans) {
                if (span is WoaHeadingSpan) {
                    return span
                }
            }
        }
        return null
    }

    private fun drawText(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        tagLeft: Float,
        tagBgTop: Float,
        tagBgBottom: Float,
        tagRight: Float,
        paint: Paint
    ) {
        //画背景
        paint.color = bgColor
        // paint is the span's own copy, so changing its colour leaves the layout paint alone.
        canvas.drawRoundRect(RectF(tagLeft, tagBgTop, tagRight, tagBgBottom), cornerRadius, cornerRadius, paint)

        // boxTop:矩形,textHeight:字体  ((boxTop+textHeight)/2-textAscent/2)
        val y = ((tagBgTop + tagBgBottom).toInt() / 2 - (paint.fontMetricsInt.bottom + paint.fontMetricsInt.top) / 2f)
        // The baseline above centres the glyph box in the background. Example: background 100..130
        // with top -28 and bottom 7 gives 115 + 10.5 = 125.5.
        paint.color = textColor
        // The left inset matches the one getTagWidth adds.
        canvas.drawText(
            text,
            start,
            end,
            tagLeft + paddingX + cornerRadius,
            y,
            paint
        )
    }

    /**
     * 获取Tag文字偏移Y的宽度
     */
    private fun getTagOffset(paint: Paint): Float {
        // One fifth of the text size; it raises only the shortened text above the baseline used
        // for "...".
        return (paint.textSize * 1 / 5)
    }

    /**
     * 获取单个字符的宽度
     */
    private fun getOneCharWidth(paint: Paint): Float {
        // One full-width sample character stands in for the per-character width in the overflow
        // test and the cut index.
        return paint.measureText("中")
    }

    companion object {
        private const val END_STRING = "..."
        /**
         * Extends the shortened tag's background 3dp below its text; it is computed once with the
         * companion.
         */
        private val OFFSET_Y = WDisplayUtil.dip2px(3f)
    }

    private fun drawOverWidthText(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        bottom: Float,
        paint: Paint
    ) {
        // 计算字符索引
        var textIndex: Int = start + ((getViewWidth(text) - x.toFloat() - paddingX - cornerRadius) / getOneCharWidth(paint)).toInt() - 3
        // Keeps as many sample-width characters as fit after x and the left inset, minus 3.
        // Example: view 300, x 20, insets 8, char 24 gives 11, so start + 8. An estimate not
        // strictly inside the range keeps all the text.
        if (textIndex <= start || textIndex >= end) {
            textIndex = end
        }
        // tagRight spans only the kept text; endWidth adds room for "..." minus one inset.
        val tagRight = x + getTagWidth(text.subSequence(start, textIndex).toString(), paint)
        val endWidth = getTagWidth(END_STRING, paint)

        paint.color = bgColor

        val headingSpan = getHeadingSpan(text, start, end)
        // Inside a heading, the box and text move down by cornerRadius.
        val offsetHeight = if (headingSpan != null) {
            cornerRadius
        } else 0f


        canvas.drawRoundRect(RectF(x, top + offsetHeight, tagRight + endWidth - paddingX - cornerRadius, bottom + offsetHeight + OFFSET_Y), cornerRadius, cornerRadius, paint)

        paint.color = textColor
        // The kept text ends at tagRight minus the inset, which is where "..." starts, on the
        // lower baseline.
        canvas.drawText(text, start, textIndex, x + paddingX + cornerRadius, bottom - getTagOffset(paint) + offsetHeight, paint)
        canvas.drawText(END_STRING, 0, END_STRING.length, tagRight - paddingX - cornerRadius, bottom + offsetHeight, paint)
    }
}
