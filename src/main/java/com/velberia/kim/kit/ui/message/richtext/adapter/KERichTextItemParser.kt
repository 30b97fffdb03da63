package com.velberia.kim.kit.ui.message.richtext.adapter

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCorePicTextMessage
import com.velberia.kim.kit.ui.message.richtext.adapter.cell.KRichTextBaseItem
import com.norvavio.woa.lib.meatframe.Meat
import com.norvavio.woa.lib.wui.recognize.KHighlight

abstract class KERichTextItemParser : Meat {
    /**
     * boxType is nullable, unlike chatType, so parsers must handle its absence.
     */
    class KMsgChatInfo(
        val chatType: Int,
        val boxType: Int?
    )

    /**
     * Builds one cell from a single item of source, or null when the item is not this parser's.
     */
    abstract fun parse(
        source: KIMCoreMessage,
        item: KIMCorePicTextMessage.KIMCorePicTextMessageItem,
        highlights: List<KHighlight>?,
        chatInfo: KMsgChatInfo?
    ): KRichTextBaseItem?
}
