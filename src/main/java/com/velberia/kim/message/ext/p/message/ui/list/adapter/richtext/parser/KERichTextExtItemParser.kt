/*
 * Turns one pic-text item into a rich-text cell model by checking its text part first and then its
 * image part, decoding each part's JSON extra with WJsonUtil. A text part tagged "link" whose
 * extra decodes to a non-null link becomes a link item. Otherwise, a text part whose extra has
 * type "html" becomes an HTML item, shortened when the chat's boxType is 1. Image parts tagged
 * "emoji" become expression items, and parts tagged "image-grid" become grid items. Null means no
 * case matched.
 */
package com.velberia.kim.message.ext.p.message.ui.list.adapter.richtext.parser

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCorePicTextMessage
import com.velberia.kim.kit.ui.message.list.models.isMine
import com.velberia.kim.kit.ui.message.richtext.adapter.KERichTextItemParser
import com.velberia.kim.kit.ui.message.richtext.adapter.cell.KRichTextBaseItem
import com.velberia.kim.message.ext.p.message.ui.list.adapter.richtext.cell.KRichTextExpressionItem
import com.velberia.kim.message.ext.p.message.ui.list.adapter.richtext.cell.KRichTextGridImageItem
import com.velberia.kim.message.ext.p.message.ui.list.adapter.richtext.cell.KRichTextHtmlItem
import com.velberia.kim.message.ext.p.message.ui.list.adapter.richtext.cell.KRichTextLinkItem
import com.velberia.kim.message.ext.p.message.ui.list.adapter.richtext.model.KRichTextExpression
import com.velberia.kim.message.ext.p.message.ui.list.adapter.richtext.model.KRichTextGrid
import com.velberia.kim.message.ext.p.message.ui.list.adapter.richtext.model.KRichTextLink
import com.velberia.kim.message.ext.p.message.ui.list.adapter.richtext.model.KRichTextTextTypeExt
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.wui.recognize.KHighlight

/**
 * 图文消息扩展项解析：链接、html、表情、图片网格
 */
class KERichTextExtItemParser : KERichTextItemParser() {

    override fun parse(
        source: KIMCoreMessage,
        item: KIMCorePicTextMessage.KIMCorePicTextMessageItem,
        highlights: List<KHighlight>?,
        chatInfo: KMsgChatInfo?
    ): KRichTextBaseItem? {
        val textMessage = item.textMessage
        if (textMessage != null) {
            // A null extra becomes empty here. The link, emoji and grid branches skip an empty
            // extra, but the html decode below still runs on it.
            val extra: String = item.textMessage!!.extra.orEmpty()
            if (textMessage.tag == "link" && extra.isNotEmpty()) {
                val link = WJsonUtil.fromJson(extra, KRichTextLink::class.java)
                // A link JSON without a link field does not return here; it falls through to the
                // html check below.
                if (link?.link != null) {
                    return KRichTextLinkItem(
                        link, source.isMine()
                    )
                }
            }
            // This decode runs for any tag, so a text part tagged other than "link" still becomes
            // HTML when its extra has type "html".
            val ext = WJsonUtil.fromJson(extra, KRichTextTextTypeExt::class.java)
            if (ext?.type == "html") {
                // For example, boxType 1 gives maxLines 3 with trimEnd, while a null chatInfo or
                // any other boxType gives the default style.
                val style = if (chatInfo?.boxType == 1) {
                    KRichTextHtmlItem.Style(
                        maxLines = 3, trimEnd = true
                    )
                } else {
                    KRichTextHtmlItem.Style()
                }
                // A null text is rendered as an empty HTML body rather than skipped.
                return KRichTextHtmlItem(source, textMessage.text ?: "", style)
            }
        }

        val imageMessage = item.imageMessage
        if (imageMessage != null) {
            val extra: String = item.imageMessage!!.extra.orEmpty()
            if (imageMessage.tag == "emoji" && extra.isNotEmpty()) {
                // The extra is first read as a wrapper with an emoji field. If that field is
                // missing, the same JSON is read again as the bare content object.
                val expression = WJsonUtil.fromJson(extra, KRichTextExpression::class.java)
                if (expression?.emoji != null) {
                    return KRichTextExpressionItem(source, expression)
                } else {
                    val content = WJsonUtil.fromJson(extra, KRichTextExpression.Content::class.java)
                    if (content?.storeKey != null) {
                        // The bare content is wrapped in a new expression so that both JSON shapes
                        // reach the expression item in the same form.
                        val expression1 = KRichTextExpression()
                        expression1.emoji = content
                        return KRichTextExpressionItem(source, expression1)
                    }
                }
            }
            // An emoji part that decodes to neither shape fails this tag check as well, so it ends
            // at the null return.
            if (imageMessage.tag == "image-grid" && extra.isNotEmpty()) {
                val grid = WJsonUtil.fromJson(extra, KRichTextGrid::class.java)
                // A grid item is returned even if decoding fails or has no images; in that case
                // its image list is empty.
                val images = grid?.grid?.images ?: emptyList()
                return KRichTextGridImageItem(source, images)
            }
        }
        return null
    }

}
