/*
 * Builds preview entries for picture-text messages by walking each item's image content. An
 * "image-grid" item with non-empty extra JSON is parsed as KRichTextGrid and expands into one
 * entry per grid image. Any other item gives a single entry from its own image fields. Messages
 * with any other content fall through to super.transform.
 */
package com.velberia.kim.message.ext.p.message.transformer

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCorePicTextMessage
import com.velberia.kim.kit.transformer.KCustomMessageMediaTransformer
import com.velberia.kim.kit.ui.preview.item.MediaBean
import com.velberia.kim.message.ext.p.message.ui.list.adapter.richtext.model.KRichTextGrid
import com.norvavio.woa.lib.utils.WJsonUtil

class KRichTextMediaTransformer : KCustomMessageMediaTransformer() {

    override fun transform(message: KIMCoreMessage): List<MediaBean>? {
        when (val content = message.content) {
            is KIMCorePicTextMessage -> {
                val beans = arrayListOf<MediaBean>()
                content.picTextMessageItemList.forEach { item ->
                    val richContent = item.imageMessage
                    // Items without image content add nothing.
                    if (richContent != null) {
                        val jsonExtra =richContent.extra
                        // The grid path needs both the tag and non-empty extra data. A grid item
                        // with empty extra falls to the single-entry branch below.
                        if (richContent.tag == "image-grid" && !jsonExtra.isNullOrEmpty()) {
                            // A parse result of null, or a null grid or image list, adds no
                            // entries and throws nothing.
                            val grid = WJsonUtil.fromJson(jsonExtra, KRichTextGrid::class.java)
                            grid?.grid?.images?.forEach { image ->
                                beans.add(MediaBean.createImage(
                                    assumeId = message.assumeId,
                                    chatId = message.chatId,
                                    msgId = message.msgId,
                                    miniThumbnailKey = image.thumbnailKey,
                                    storeKey = image.storeKey,
                                    width = image.width,
                                    height = image.height,
                                    size = image.size,
                                    format = image.type,
                                    storePath = null,
                                    isLocal = message.isLocal()
                                ))
                            }
                        } else if (richContent.tag != "emoji" || jsonExtra.isNullOrEmpty() == true) {
                            // Emoji images that carry extra data are skipped
                            beans.add(MediaBean.createImage(
                                assumeId = message.assumeId,
                                chatId = message.chatId,
                                msgId = message.msgId,
                                miniThumbnailKey = richContent.thumbnail,
                                storeKey = richContent.storeKey ?: "",
                                width = richContent.width,
                                height = richContent.height,
                                size = richContent.size,
                                format = richContent.format,
                                storePath = null,
                                isLocal = message.isLocal()
                            ))
                        }
                    }
                }
                // A picture-text message always returns this list here, even when it is empty, and
                // never reaches super.
                return beans
            }
        }
        return super.transform(message)
    }
}
