/*
 * An EditText that draws a "current/max" character counter with its own paint, right-aligned near
 * its right edge. setMaxInputLength both sets the limit and appends a LengthFilter. The counter is
 * drawn only after a positive limit has been set. Color and size come only from this paint, not
 * from the field's text style.
 */
package com.velberia.kim.sdk.cardmessage.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.InputFilter
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatEditText

open class KTextLengthHintEditView : AppCompatEditText {
    private val mPaint: Paint

    /**
     * 文本可输入的最大长度
     */
    private var mMaxLength = 0
    private var mMaxTextRightMargin = 0
    /**
     * A negative value, the default, puts the counter on the text baseline instead of measuring
     * from the bottom.
     */
    private var mMaxTextBottomMargin = -1

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, android.R.attr.textViewStyle)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mPaint = Paint()
        mPaint.isAntiAlias = true
        mPaint.textAlign = Paint.Align.RIGHT
    }

    /**
     * 设置字符最大长度
     *
     * @param maxInputLength 最大字符长度
     */
    fun setMaxInputLength(maxInputLength: Int) {
        // Values of zero or less are ignored, so the earlier limit and filters stay in place.
        if (maxInputLength > 0) {
            mMaxLength = maxInputLength
            val originalFilters = filters
            if (originalFilters.isEmpty()) {
                filters = arrayOf(InputFilter.LengthFilter(mMaxLength))
            } else {
                // Copying keeps existing filters, such as one set from XML, in effect. Each call
                // appends one more LengthFilter and removes none.
                val newFilters = arrayOfNulls<InputFilter>(originalFilters.size + 1)
                System.arraycopy(originalFilters, 0, newFilters, 0, originalFilters.size)
                newFilters[originalFilters.size] = InputFilter.LengthFilter(mMaxLength)
                filters = newFilters
            }
        }
    }

    /**
     * 设置最大字符颜色
     *
     * @param color
     */
    fun setMaxTextColor(@ColorInt color: Int) {
        mPaint.color = color
    }

    fun setMaxTextSize(sizePx: Float) {
        mPaint.textSize = sizePx
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (mMaxLength > 0) {
            // With right alignment, x is where the text ends. For example, width 600 and right
            // margin 20 end the counter at 580, and height 100 with bottom margin 10 puts its
            // baseline at 90. It is drawn after super, so it paints over the text.
            canvas.drawText("${this.text?.length
                    ?: 0}/$mMaxLength", (width - mMaxTextRightMargin).toFloat(), if (mMaxTextBottomMargin < 0) baseline.toFloat() else (height - mMaxTextBottomMargin).toFloat(), mPaint)
        }
    }

    /**
     * Neither margin setter invalidates the view, so a change shows on the next draw.
     */
    fun setMaxTextBottomMargin(margin: Int) {
        mMaxTextBottomMargin = margin
    }

    fun setMaxTextRightMargin(margin: Int) {
        mMaxTextRightMargin = margin
    }

}
