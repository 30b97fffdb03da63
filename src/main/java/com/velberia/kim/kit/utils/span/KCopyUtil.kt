/*
 * Builds copy text by replacing each KCopyReplaceSpan's range in a spannable copy with that span's
 * replaceText(), then puts the result on the clipboard and shows a toast. Text that is not
 * Spanned, or has no such spans, passes through unchanged.
 */
package com.velberia.kim.kit.utils.span

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ReplacementSpan
import com.velberia.kim.expand.R
import com.velberia.kim.kit.ui.span.KCopyReplaceSpan
import com.velberia.kim.kit.utils.AppUtil
import com.norvavio.woa.lib.utils.WToastUtil

object KCopyUtil {

    fun replaceText(sectionText: CharSequence): CharSequence {
        if (sectionText !is Spanned) {
            return sectionText
        }
        val builder = SpannableStringBuilder(sectionText)
        val replaceSpans = builder.getSpans(0, builder.length, KCopyReplaceSpan::class.java)
        if (replaceSpans.isNullOrEmpty()) {
            return sectionText
        }
        replaceSpans.forEach {
            val spanStart = builder.getSpanStart(it)
            val spanEnd = builder.getSpanEnd(it)
            if (spanStart < 0 || spanEnd < 0 || spanEnd > builder.length) {
                return@forEach
            }

            // Non-replacement spans are replaced only when spanLength() still matches the range
            // they cover, so edited text is left alone.
            if (it !is ReplacementSpan && it.spanLength() != (spanEnd - spanStart)) {
                return@forEach
            }

            // Positions are re-read from the builder each time, so earlier replacements that shift
            // or remove later spans are caught by the range check above.
            builder.replace(spanStart, spanEnd, it.replaceText())
        }
        return builder
    }

    fun copyText(text: String) {
        AppUtil.copy2Clipboard("text", text)
        WToastUtil.show(R.string.kim_ui_copy_success)
    }

    fun replaceCopyText(sectionText: CharSequence) {
        copyText(replaceText(sectionText).toString())
    }
}
