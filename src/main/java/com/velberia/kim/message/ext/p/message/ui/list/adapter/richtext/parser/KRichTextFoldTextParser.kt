/*
 * Builds a foldable-text cell only when chatInfo is present with boxType 1 and the item holds a
 * text part tagged "text" and no image part; the search highlights are passed through unchanged.
 * Every other case, including a null chatInfo, returns null so another parser can handle the item.
 */
package com.velberia.kim.message.ext.p.message.ui.list.adapter.richtext.parser

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCorePicTextMessage
import com.velberia.kim.kit.ui.message.richtext.adapter.KERichTextItemParser
import com.velberia.kim.kit.ui.message.richtext.adapter.cell.KRichTextBaseItem
import com.velberia.kim.message.ext.p.message.ui.list.adapter.richtext.cell.KRichTextFoldTextItem
import com.norvavio.woa.lib.wui.recognize.KHighlight

/**
 * 折叠文字内容解析
 */
class KRichTextFoldTextParser: KERichTextItemParser() {

    override fun parse(
        source: KIMCoreMessage,
        item: KIMCorePicTextMessage.KIMCorePicTextMessageItem,
        highlights: List<KHighlight>?,
        chatInfo: KMsgChatInfo?
    ): KRichTextBaseItem? {
        // 只处理boxType=1且只含单个文字（无图片）的项
        val msgChatInfo = chatInfo ?: return  null
        if (msgChatInfo.boxType ==1) {
            if (item.textMessage != null && item.imageMessage == null && item.textMessage!!.tag == "text") {
                return KRichTextFoldTextItem(source, item.textMessage!!,highlights)
            }
        }
        return null
    }
}
