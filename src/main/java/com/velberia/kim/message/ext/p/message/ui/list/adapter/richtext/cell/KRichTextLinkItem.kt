/*
 * Holds one rich-text link part and whether it is the user's own, with the link title as summary
 * and equality over both fields.
 */
package com.velberia.kim.message.ext.p.message.ui.list.adapter.richtext.cell

import com.velberia.kim.kit.ui.message.richtext.adapter.cell.KRichTextBaseItem
import com.velberia.kim.message.ext.p.message.ui.list.adapter.richtext.model.KRichTextLink

class KRichTextLinkItem(
    val link: KRichTextLink,
    val isMine: Boolean,

    ): KRichTextBaseItem() {
    /**
     * Empty when the link carries no link data.
     */
    override val summary: String
        get() = link.link?.title ?: ""

    /**
     * Requires the exact same class, so an instance of a subclass never equals one of this class.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as KRichTextLinkItem

        if (link != other.link) return false
        if (isMine != other.isMine) return false

        return true
    }

    /**
     * Combines both fields with the factor 31, so equal items always give equal hashes.
     */
    override fun hashCode(): Int {
        var result = link.hashCode()
        result = 31 * result + isMine.hashCode()
        return result
    }

}
