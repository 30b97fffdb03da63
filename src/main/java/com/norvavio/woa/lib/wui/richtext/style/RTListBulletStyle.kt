/*
 * Builds unordered-list markers by appending one zero-width character that carries an
 * RTListBulletSpan for the given indent.
 */
package com.norvavio.woa.lib.wui.richtext.style

import android.text.Spannable
import android.text.SpannableStringBuilder
import com.norvavio.woa.lib.wui.richtext.RTConstant
import com.norvavio.woa.lib.wui.richtext.spans.RTListBulletSpan

/**
 * 无序列表
 */
object RTListBulletStyle {

    /**
     * Appends a zero-width character carrying the bullet span; see RTListNumberStyle.makeLineNumber.
     */
    @JvmStatic
    fun makeLineNumber(builder: SpannableStringBuilder, indent: Int) {
        val start = builder.length
        builder.append(RTConstant.ZERO_WIDTH_SPACE_STR)
        // EXCLUSIVE_EXCLUSIVE stops text appended later from widening the span.
        builder.setSpan(RTListBulletSpan(indent), start, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
