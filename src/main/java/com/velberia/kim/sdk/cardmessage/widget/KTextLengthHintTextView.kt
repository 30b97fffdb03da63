/*
 * A TextView based on KMaxTextSizeTextView that draws a "current/max" counter at its baseline,
 * right-aligned near its right edge. It uses the same limit-plus-LengthFilter scheme as the edit
 * view. The counter's size follows the view's text size on every draw, and it can be hidden with
 * setShowInputLengthHint. The counter is drawn before the text, so the text paints over it.
 */
package com.velberia.kim.sdk.cardmessage.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.InputFilter
import android.util.AttributeSet
import androidx.annotation.ColorInt
import com.norvavio.woa.lib.wui.widget.KMaxTextSizeTextView

/**
 * 根据外部控制显示最大输入长度的TextView
 */
open class KTextLengthHintTextView : KMaxTextSizeTextView {
    private val paint: Paint

    /**
     * 文本可输入的最大长度
     */
    private var maxInputLength = 0

    private var maxHintRightMargin = 0
    /**
     * On by default, but nothing is drawn until a positive limit is set.
     */
    private var showLengthHint = true

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, android.R.attr.textViewStyle)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        paint = Paint()
        paint.isAntiAlias = true
        paint.textAlign = Paint.Align.RIGHT
    }

    /**
     * 设置字符最大长度
     *
     * @param maxInputLength 最大字符长度
     */
    fun setMaxInputLength(maxInputLength: Int) {
        if (maxInputLength > 0) {
            this.maxInputLength = maxInputLength
            val originalFilters = filters
            if (originalFilters.isEmpty()) {
                filters = arrayOf(InputFilter.LengthFilter(this.maxInputLength))
            } else {
                // Existing filters are kept, and each call appends another LengthFilter.
                val newFilters = arrayOfNulls<InputFilter>(originalFilters.size + 1)
                System.arraycopy(originalFilters, 0, newFilters, 0, originalFilters.size)
                newFilters[originalFilters.size] = InputFilter.LengthFilter(this.maxInputLength)
                filters = newFilters
            }
        }
    }

    /**
     * 设置最大字符颜色
     *
     * @param color
     */
    fun setMaxHintTextColor(@ColorInt color: Int) {
        paint.color = color
    }

    fun setShowInputLengthHint(value: Boolean) {
        showLengthHint = value
        // invalidate makes the toggle show at once. The margin setter does not do this.
        invalidate()
    }

    fun setMaxHintRightMargin(rightMargin: Int) {
        this.maxHintRightMargin = rightMargin
    }

    override fun onDraw(canvas: Canvas) {
        if (showLengthHint && maxInputLength > 0) {
            val countHint = "${text?.length ?: 0}/$maxInputLength"
            // Copied on every draw, so a text size changed later is also applied to the counter.
            paint.textSize = textSize
            canvas.drawText(countHint, (width - maxHintRightMargin).toFloat(), baseline.toFloat(), paint)
        }
        // super runs last, so the view's own text is drawn on top of the counter.
        super.onDraw(canvas)
    }

}
