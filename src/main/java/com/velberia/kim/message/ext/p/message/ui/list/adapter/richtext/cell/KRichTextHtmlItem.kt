/*
 * Holds one HTML fragment of a rich-text message, together with its display limits. Its summary is
 * the plain text of that fragment.
 */
package com.velberia.kim.message.ext.p.message.ui.list.adapter.richtext.cell

import android.os.Build
import android.text.Html
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.ui.message.richtext.adapter.cell.KRichTextBaseItem

class KRichTextHtmlItem(
    val source: KIMCoreMessage,
    val htmlText: String,
    val style: Style
) : KRichTextBaseItem() {

    private var formatSummary: String? = null

    /**
     * Parses the HTML on first read, in compact mode on API 24 and up. The plain text is stored in
     * formatSummary, so later reads skip parsing.
     */
    override val summary: String
        get() = formatSummary ?: if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(htmlText, Html.FROM_HTML_MODE_COMPACT)
        } else {
            Html.fromHtml(htmlText)
        }.toString().also { formatSummary = it }

    data class Style(
        val maxLines: Int = Int.MAX_VALUE,
        val trimEnd: Boolean = false
    )

    /**
     * Only htmlText and style are compared. Two items from different source messages with the same
     * HTML and style are therefore equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as KRichTextHtmlItem

        if (htmlText != other.htmlText) return false
        if (style != other.style) return false

        return true
    }

    override fun hashCode(): Int {
        var result = htmlText.hashCode()
        result += 31 * result + style.hashCode()
        return result
    }
}
