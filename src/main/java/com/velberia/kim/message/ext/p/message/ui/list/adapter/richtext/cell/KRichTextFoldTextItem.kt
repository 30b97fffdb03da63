/*
 * Rich-text item that holds one plain-text segment of a message together with its highlight
 * ranges, and uses the raw text as its summary.
 */
package com.velberia.kim.message.ext.p.message.ui.list.adapter.richtext.cell

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreTextMessage
import com.velberia.kim.kit.ui.message.richtext.adapter.cell.KRichTextBaseItem
import com.norvavio.woa.lib.wui.recognize.KHighlight

class KRichTextFoldTextItem(
    val message: KIMCoreMessage,
    val textItem: KIMCoreTextMessage,
    val highlights: List<KHighlight>?
) : KRichTextBaseItem() {

    override val summary: String
        get() = textItem.text ?: ""

    /**
     * Equality and hashCode use only textItem and highlights, so two items with the same text from
     * different messages compare equal. Both methods must stay in step.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as KRichTextFoldTextItem

        if (textItem != other.textItem) return false
        if (highlights != other.highlights) return false

        return true
    }

    override fun hashCode(): Int {
        var result = textItem.hashCode()
        result = 31 * result + (highlights?.hashCode() ?: 0)
        return result
    }
}
