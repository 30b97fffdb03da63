/*
 * Applies middle ellipsizing to multi-line text that is longer than maxLines. The first maxLines -
 * 1 lines are kept as laid out, and all the remaining text is ellipsized in the middle to fit one
 * line of width.
 */
package com.norvavio.woa.lib.wui.widget

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class EllipsizeFixTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val spannableBuilder = SpannableStringBuilder()
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // 该方法会测量文本宽度。
        val availableWidth = measuredWidth - compoundPaddingLeft - compoundPaddingRight
        val layout = layout
        if (TextUtils.TruncateAt.MIDDLE == ellipsize
            && maxLines > 1 && layout.lineCount > 1
            && layout.lineCount > maxLines
        ) {

            val endIndexInFirstLine = layout.getLineEnd(maxLines - 2)
            val startIndexInLastLine = layout.getLineStart(maxLines - 1)
            val firstLineText = text.subSequence(0, endIndexInFirstLine)
            val lastLineText = TextUtils.ellipsize(
                text.subSequence(
                    startIndexInLastLine,
                    text.length
                ), paint, availableWidth.toFloat(), ellipsize
            )

            spannableBuilder.clear()
            // The builder is cleared before reuse, so earlier shortened text is not appended
            // again.
            setText(spannableBuilder.append(firstLineText).append(lastLineText))
        }
    }
}
