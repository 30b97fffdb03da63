package com.velberia.kim.message.ext.p.message.utils

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils

import androidx.core.text.HtmlCompat

/**
 * Converts HTML to styled text and strips trailing whitespace without losing spans.
 */
object KHtmlUtil {
    /**
     * 去除 CharSequence 末尾空格
     */
    fun trim(charSequence: CharSequence): Spannable {
        // Null or empty input gives an empty SpannableString.
        if (TextUtils.isEmpty(charSequence)) {
            return SpannableString("")
        }

        var len = charSequence.length

        // Scans backwards over whitespace. For "ab  " len drops from 4 to 2, and the copy covers
        // 0..2. Leading whitespace is kept.
        while ((len > 0) && Character.isWhitespace(
                (charSequence[len - 1]).code.toChar()
            )
        ) {
            len--
        }

        return if (len == charSequence.length) {
            SpannableStringBuilder(charSequence)
        } else {
            SpannableStringBuilder(charSequence, 0, len)
        }
    }

    fun fromHtml(source: String): Spanned {
        // Compact mode separates block elements with single line breaks, not blank lines.
        val result = HtmlCompat.fromHtml(source, HtmlCompat.FROM_HTML_MODE_COMPACT)
        return result
    }
}
