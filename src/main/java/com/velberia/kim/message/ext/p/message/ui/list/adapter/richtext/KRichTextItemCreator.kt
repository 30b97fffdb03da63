/*
 * Turns a picture-text message into one rich-text item per entry. It reads highlights from the
 * message's JSON ext and gives each entry only the highlights whose index equals its position. It
 * then tries the registered parsers in order and falls back to an image-text item.
 */
package com.velberia.kim.message.ext.p.message.ui.list.adapter.richtext

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCorePicTextMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.ui.message.richtext.adapter.KERichTextItemParser
import com.velberia.kim.kit.ui.message.richtext.adapter.cell.KRichTextBaseItem
import com.velberia.kim.kit.ui.span.data.KChatMsgExtraContent
import com.velberia.kim.message.ext.p.message.ui.list.adapter.richtext.cell.KRichTextImageTextItem
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.wui.recognize.KHighlight

object KRichTextItemCreator {

    /**
     * Fetched once, when the object is first used; parsers registered after that are not seen.
     */
    private val parsers = KIM.getService().getMeatsOnBone(KERichTextItemParser::class.java)

    fun parseItem(
        message: KIMCoreMessage,
        chatInfo: KERichTextItemParser.KMsgChatInfo? = null,
    ): List<KRichTextBaseItem>? {
        val content = message.content
        // Any other content type yields null, not an empty list.
        if (content !is KIMCorePicTextMessage) {
            return null
        }
        val ext = WJsonUtil.fromJson(message.ext, KChatMsgExtraContent::class.java)
        return content.picTextMessageItemList.mapIndexed { i, it ->
            val hitList = ext?.ext?.highlights?.filter { it.index == i }
            parseItem(
                message,
                it,
                hitList,
                chatInfo
            )
        }
    }

    private fun parseItem(
        source: KIMCoreMessage,
        item: KIMCorePicTextMessage.KIMCorePicTextMessageItem,
        highlights: List<KHighlight>?,
        chatInfo: KERichTextItemParser.KMsgChatInfo?
    ): KRichTextBaseItem {
        // The first parser that returns non-null wins, so list order decides.
        parsers.forEach {
            it.parse(source, item, highlights, chatInfo)?.let {
                return it
            }
        }
        return KRichTextImageTextItem(source, item, highlights)
    }
}
