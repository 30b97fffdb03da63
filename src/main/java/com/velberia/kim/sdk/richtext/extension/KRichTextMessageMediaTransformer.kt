/*
 * Turns rich-text custom messages into preview media entries. The stored JSON is parsed into
 * KIMRichTextMsg, then every element of every section is scanned. Each img element becomes a
 * MediaBean that carries the message's assumeId, chatId and msgId. Messages that are not
 * kim-customize, or that carry another customize type, go to the parent transformer unchanged.
 */
package com.velberia.kim.sdk.richtext.extension

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.kit.transformer.KCustomMessageMediaTransformer
import com.velberia.kim.kit.ui.preview.item.MediaBean
import com.velberia.kim.sdk.richtext.KMsgRTConstants
import com.velberia.kim.sdk.richtext.message.model.KIMRichTextMsg
import com.velberia.kim.sdk.richtext.message.model.content.RichTextImage
import com.norvavio.woa.lib.utils.WJsonUtil

class KRichTextMessageMediaTransformer : KCustomMessageMediaTransformer() {

    override fun transform(message: KIMCoreMessage): List<MediaBean>? {
        if (message.msgType == "kim-customize") {
            val content = message.content as? KIMCoreCustomizeMessage ?: return super.transform(message)
            if (content.customizeType != KMsgRTConstants.KIM_RICH_TEXT_TYPE) {
                return super.transform(message)
            }
            // If the JSON cannot be parsed, the method returns null instead of handing the message
            // to the parent transformer.
            val kRichText = WJsonUtil.fromJson(
                content.content, KIMRichTextMsg::class.java
            )?: return null
            val mediaList = mutableListOf<MediaBean>()
            kRichText.elements.forEach { section ->
                section.elements.forEach { element->
                    //目前暂时只过滤出图片,暂不考虑视频、文件
                    if (element.type == "img") {
                        // return@forEach leaves only the inner lambda. An image element whose
                        // content cannot be read is skipped, and scanning continues with the next
                        // element.
                        val imgData = element.getContent<RichTextImage>(
                            RichTextImage::class.java
                        )?: return@forEach
                        // A missing width or height defaults to 200, and a missing size defaults
                        // to 0. The argument after storeKey is passed as null, and type is always
                        // 1.
                        mediaList.add(
                            MediaBean(
                                message.assumeId,
                                message.chatId,
                                message.msgId,
                                imgData.width ?: 200,
                                imgData.height ?: 200,
                                imgData.storeKey,
                                null,
                                imgData.name,
                                imgData.size ?: 0,
                                imgData.thumbnail,
                                imgData.format,
                                type = 1
                            )
                        )
                    }
                }
            }
            // A rich text that has no img elements gives an empty list, not null.
            return mediaList
        }
        return super.transform(message)
    }
}
