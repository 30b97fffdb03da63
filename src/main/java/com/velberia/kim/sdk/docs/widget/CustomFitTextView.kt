/*
 * Shortens the displayed text when it overflows, keeping the parts marked by a configured prefix
 * and suffix visible. Each draw pass compares the measured text width with the measured view width
 * times maxLines. If it overflows, adjustContent either replaces everything between prefix and
 * suffix with an ellipsis or, with auto adjust on, repeatedly cuts characters just before the
 * suffix and inserts the ellipsis once the text fits. The width comes from onMeasure, so drawing
 * before a measure pass treats nearly any text as overflowing.
 */
package com.velberia.kim.sdk.docs.widget

import android.content.Context
import android.graphics.Canvas
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.velberia.kim.sdk.docs.R

class CustomFitTextView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    companion object {
        const val TAG = "CustomFitTextView"
    }

    /**
     * Full size taken from the width measure spec, padding included; it stays 0 until onMeasure
     * runs.
     */
    private var mViewWidth: Int = 0
    /**
     * Number of characters removed in front of the suffix on each recursive shrink step.
     */
    private var mShrinkSize: Int = 3
    private var mKeepLastChar: Boolean = true
    private var mPrefix: String = ""
    private var mSuffix: String = ""
    private var mEllipsis: String = "..."
    /**
     * Character just before the suffix that a shrink keeps when mKeepLastChar is false; cleared on
     * every draw, and once set it marks the result as shrunk so the ellipsis is inserted in front
     * of it.
     */
    private var mLastChar: String = ""
    private var mAutoAdjust: Boolean = false
    /**
     * Measured lazily on the first qualifying draw with the current paint, then cached.
     */
    private var mEllipsisLength: Float = 0f

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.CustomFitTextView)
        mPrefix = ta.getString(R.styleable.CustomFitTextView_textPrefix) ?: ""
        mSuffix = ta.getString(R.styleable.CustomFitTextView_textSuffix) ?: ""
        mAutoAdjust = ta.getBoolean(R.styleable.CustomFitTextView_autoAdjust, false)
        mShrinkSize = ta.getInt(R.styleable.CustomFitTextView_shrinkSize, 3)
        mKeepLastChar = ta.getBoolean(R.styleable.CustomFitTextView_keepLastChar, false)
        ta.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Without both markers there is no span to protect, so the text is left as drawn.
        if (TextUtils.isEmpty(mPrefix) || TextUtils.isEmpty(mSuffix)) {
            return
        }
        if (mEllipsisLength == 0f) {
            mEllipsisLength = paint.measureText(mEllipsis)
        }
        mLastChar = ""
        adjustContent(text.toString(), false)
    }

    private fun adjustContent(textContent: String, needCalculateEllipsis: Boolean) {

        // Recursive calls reserve room for two ellipsis widths, so a shrunk candidate is accepted
        // only if it fits with that margin.
        if (paint.measureText(textContent) + (if (needCalculateEllipsis) mEllipsisLength * 2 else 0f) > mViewWidth * maxLines) {
            val prefixEndIndex = textContent.indexOf(mPrefix)
            // The suffix is searched only after the prefix, so a suffix that occurs earlier
            // is ignored.
            val suffixIndex = textContent.indexOf(mSuffix, prefixEndIndex + mPrefix.length)

            // Also false when the suffix is missing, because indexOf then returns -1.
            if (suffixIndex > prefixEndIndex) {
                if (mAutoAdjust) {
                    // Example: suffix at 10, shrink size 3 and last char not kept gives start 7
                    // and end 9, removing indexes 7 and 8 and remembering index 9; with the last
                    // char kept the end is 10 and indexes 7 to 9 are removed.
                    val shrinkStart = if (suffixIndex - mShrinkSize > 0) suffixIndex - mShrinkSize else 0
                    val shrinkEnd = if (mKeepLastChar) {
                        suffixIndex
                    } else {
                        if (mLastChar.isEmpty()) mLastChar = textContent[suffixIndex - 1].toString()
                        suffixIndex - 1
                    }
                    // Nothing is left to remove before the suffix, so recursion ends and the text
                    // stays as it is.
                    if (shrinkEnd <= shrinkStart) return

                    val firstPart = textContent.removeRange(startIndex = shrinkStart,
                            endIndex = shrinkEnd).toString()
                    adjustContent(firstPart, true)
                } else {
                    // Replaces the span from the end of the prefix up to the suffix.
                    val middleStart = prefixEndIndex + mPrefix.length
                    val newText = if (suffixIndex > middleStart) textContent.replaceRange(middleStart,
                            suffixIndex, mEllipsis).toString() else textContent
                    // Assigning text starts another draw pass; the equality check keeps that from
                    // repeating once the shortened text is shown.
                    if (newText != text) {
                        text = newText
                    }
                }
            }
        } else {
            if (textContent != text) {
                // When the last char is kept inside the shrink, mLastChar stays empty and the
                // shrunk text is shown without an ellipsis.
                if (mLastChar.isEmpty()) {
                    text = textContent
                } else {
                    // Shrunk results get the ellipsis inserted before the kept mLastChar in
                    // front of the suffix.
                    val suffixIndex = textContent.indexOf(mSuffix, textContent.indexOf(mPrefix) + mPrefix.length)
                    text = if (needCalculateEllipsis && suffixIndex > 0) textContent.replaceRange(suffixIndex - 1,
                            suffixIndex - 1, mEllipsis).toString() else textContent
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        mViewWidth = MeasureSpec.getSize(widthMeasureSpec)
    }
}
