/*
 * Turns <em> keyword markers into coloured text, strips them, or inserts them around a character
 * range of a plain string.
 */
package com.velberia.kim.kit.group.util

import android.text.Html
import android.text.Spanned
import androidx.annotation.ColorInt
import com.velberia.kim.kit.group.api.response.SearchResult

object HighlightKeywordUtil {
    /**
     * Each <em> becomes a font tag whose colour is the lower 24 bits of color in hex, so alpha is
     * dropped: 0xFFFF0000 gives "#FF0000".
     */
    fun highlight(src: String, @ColorInt color: Int): Spanned {
        return Html.fromHtml(
            src.replace("<em>".toRegex(), "<font color=\"#" + String.format("%06X",
                    0xffffff and color
                )
                + "\">"
            )
                .replace("</em>".toRegex(), "</font>")
        )
    }

    fun cleanHighlight(src: String): String {
        return src.replace("<em>".toRegex(), "")
            .replace("</em>".toRegex(), "")
    }

    fun getHighLightBean(
        src: String,
        startIndex: Int,
        endIndex: Int
    ): SearchResult.HighlightBean {
        val stringBuilder = StringBuilder(src)
        // The closing tag is inserted first so that startIndex still points into the original
        // text.
        stringBuilder.insert(endIndex, "</em>")
        stringBuilder.insert(startIndex, "<em>")
        val highlightBean = SearchResult.HighlightBean()
        highlightBean.userName = listOf(stringBuilder.toString())
        return highlightBean
    }

    fun getHighLightStr(src: String?, startIndex: Int, endIndex: Int): String {
        src ?: return ""
        val stringBuilder = StringBuilder(src)
        if (startIndex < stringBuilder.length) {
            stringBuilder.insert(startIndex, "<em>")
        }
        if (endIndex < stringBuilder.length) {
            // The end tag is shifted by four to skip past the "<em>" already inserted before it.
            stringBuilder.insert(endIndex + 4, "</em>")
        }
        return stringBuilder.toString()
    }
}
