package com.velberia.kim.message.ext.p.message.ui.list.adapter.richtext.cell

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCorePicTextMessage
import com.velberia.kim.kit.message.ext.R
import com.velberia.kim.kit.ui.message.richtext.adapter.cell.KRichTextBaseItem
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.recognize.KHighlight

class KRichTextImageTextItem(
    val message: KIMCoreMessage,
    val imageTextItem: KIMCorePicTextMessage.KIMCorePicTextMessageItem,
    val highlights: List<KHighlight>?
) : KRichTextBaseItem() {

    /**
     * Copied from the message at construction and mutable afterwards. It takes no part in
     * equality.
     */
    var readStatus: KIMCoreMessage.KIMCoreMessageReadStatus? = message.readStatus

    private var formatSummary: String? = null

    /**
     * Text takes priority over image. An image-only item gives the localized image placeholder,
     * and an item with neither gives an empty string. formatSummary is never assigned here, so the value is
     * recomputed on each read.
     */
    override val summary: String
        get() = formatSummary
            ?: if (imageTextItem.textMessage != null) {
                imageTextItem.textMessage!!.text ?: ""
            } else if (imageTextItem.imageMessage != null) {
                WResourcesUtil.getString(R.string.kim_ui_msg_summary_image)
            } else {
                ""
            }

    /**
     * Equality covers only the item content and highlights, not the message or readStatus.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as KRichTextImageTextItem

        if (imageTextItem != other.imageTextItem) return false
        if (highlights != other.highlights) return false

        return true
    }

    override fun hashCode(): Int {
        var result = imageTextItem.hashCode()
        result = 31 * result + (highlights?.hashCode() ?: 0)
        return result
    }
}
