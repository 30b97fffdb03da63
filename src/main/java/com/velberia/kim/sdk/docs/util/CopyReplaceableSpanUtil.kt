/*
 * Turns copied styled text into a plain string by putting each span's replacement text where the
 * span sits. KCopyReplaceSpan instances are replaced first, then CopyReplaceableSpan markers, and
 * the result then passes through KDriveUtil.getKDriveUrlNotKDrivePath. Text that is not Spannable
 * is returned as its toString, null gives null, and any exception falls back to the input's
 * toString.
 */
package com.velberia.kim.sdk.docs.util

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ReplacementSpan
import com.velberia.kim.kit.common.extensions.internal.isNotNull
import com.velberia.kim.kit.ui.span.KCopyReplaceSpan

/**
 * 复制文本时将可替换的 span 还原为目标文本
 */
object CopyReplaceableSpanUtil {
    fun replaceDocTextToUrl(text: CharSequence?): String? {
        return try {
            if (text.isNotNull() && text is Spannable) {
                // Edits a copy, so the caller's text keeps its spans.
                val spannableStringBuilder = SpannableStringBuilder(text)
                replaceSpanToText(spannableStringBuilder)
                KDriveUtil.getKDriveUrlNotKDrivePath(spannableStringBuilder.toString())
            } else {
                text?.toString()
            }
        } catch (e: Exception) {
            text.toString()
        }
    }

    private fun replaceSpanToText(spannableStringBuilder: SpannableStringBuilder): SpannableStringBuilder {
        replaceKimSpanToText(spannableStringBuilder)
        // Span positions are read just before each replacement, so shifts caused by earlier
        // replacements are taken into account.
        val copyReplaceableSpans = spannableStringBuilder.getSpans(0, spannableStringBuilder.length, CopyReplaceableSpan::class.java)
        if (copyReplaceableSpans.isNullOrEmpty()) {
            return spannableStringBuilder
        }
        copyReplaceableSpans.forEach { copyReplaceableSpan ->
            val spanStart = spannableStringBuilder.getSpanStart(copyReplaceableSpan)
            val spanEnd = spannableStringBuilder.getSpanEnd(copyReplaceableSpan)
            if (spanStart >= 0 && spanEnd >= 0 && spanEnd <= spannableStringBuilder.length) {
                // A span is replaced only if it still covers exactly sourceLength characters. For
                // example, a span with sourceLength 5 over 5 characters becomes targetText; one
                // shrunk by an earlier edit stays as it is.
                if (copyReplaceableSpan.sourceLength == spanEnd - spanStart) {
                    spannableStringBuilder.replace(spanStart, spanEnd, copyReplaceableSpan.targetText)
                }
            }
        }
        return spannableStringBuilder
    }

    private fun replaceKimSpanToText(spannableStringBuilder: SpannableStringBuilder): SpannableStringBuilder {
        val spans = spannableStringBuilder.getSpans(
            0, spannableStringBuilder.length, KCopyReplaceSpan::class.java
        )
        if (spans.isNullOrEmpty()) {
            return spannableStringBuilder
        }
        spans.forEach {
            val spanStart = spannableStringBuilder.getSpanStart(it)
            val spanEnd = spannableStringBuilder.getSpanEnd(it)
            if (spanStart >= 0 && spanEnd >= 0 && spanEnd <= spannableStringBuilder.length) {
                // A ReplacementSpan is replaced whatever its length; any other span must cover
                // exactly spanLength() characters.
                if (it is ReplacementSpan || it.spanLength() == spanEnd - spanStart) {
                    spannableStringBuilder.replace(spanStart, spanEnd, it.replaceText())
                }
            }
        }
        return spannableStringBuilder
    }


    /**
     * A span marker that pairs the expected covered length with the text to copy in its place.
     */
    internal class CopyReplaceableSpan(
        val sourceLength: Int, val targetText: String
    )
}
