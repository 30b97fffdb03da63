package com.norvavio.woa.lib.wui.richtext.style

import android.text.Spannable
import android.text.SpannableStringBuilder
import com.norvavio.woa.lib.wui.richtext.RTConstant
import com.norvavio.woa.lib.wui.richtext.spans.RTListNumberSpan

/**
 * 有序列表
 */
object RTListNumberStyle {

    /**
     * Appends a zero-width character carrying the list-number span; the span's leading margin then
     * applies to the paragraph that follows in the builder's target.
     */
    @JvmStatic
    fun makeLineNumber(builder: SpannableStringBuilder, index: Int, indent: Int) {
        val start = builder.length
        builder.append(RTConstant.ZERO_WIDTH_SPACE_STR)
        builder.setSpan(RTListNumberSpan(index, indent), start, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
