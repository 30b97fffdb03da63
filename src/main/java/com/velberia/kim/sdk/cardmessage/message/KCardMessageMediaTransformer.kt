/*
 * Collects preview media from a card message's elements in element order. Markdown text images,
 * img elements and every carousel image become image beans, and video elements become video beans;
 * other tags contribute nothing. For a non-card message, the message goes to the next transformer
 * in the chain when that is also a KCustomMessageMediaTransformer; otherwise null is returned.
 */
package com.velberia.kim.sdk.cardmessage.message

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreCardMessage
import com.velberia.kim.kit.common.extensions.internal.singletonList
import com.velberia.kim.kit.transformer.KCustomMessageMediaTransformer
import com.velberia.kim.kit.ui.preview.item.MediaBean
import com.velberia.kim.sdk.cardmessage.videoName
import com.norvavio.woa.lib.wmarkdown.util.WoaMarkdownUtil
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil

/**
 * 将卡片消息中的图片、视频转为预览用的 MediaBean
 */
class KCardMessageMediaTransformer : KCustomMessageMediaTransformer() {

    override fun transform(message: KIMCoreMessage): List<MediaBean>? {
        val content = message.content
        if (content is KIMCoreCardMessage) {
            val elementList = content.getElementList()
            // An empty element list returns an empty list, not null, so card messages never reach
            // the next transformer.
            if (elementList.isEmpty()) {
                return emptyList()
            }
            val mediaList = mutableListOf<MediaBean>()
            for (element in elementList) {
                val currentElementMedia = when {
                    // Placeholders are replaced before image markdown is extracted. For each
                    // image, index 1 of its link params becomes the source; images without params
                    // are dropped, and no images yields an empty list.
                    element.tag == "text" && element.text != null && element.text.content.type == "markdown" -> {
                        val markdownContnt =
                            WpsUrlUtil.replacePlaceholder(element.text.content.text)
                        WoaMarkdownUtil.getImageList(markdownContnt)?.takeIf { list ->
                            list.isNotEmpty()
                        }?.mapNotNull { markdown ->
                            WoaMarkdownUtil.getHyperLinkParams(markdown)?.get(1)
                        }?.map { url ->
                            MediaBean.createImage(
                                message.assumeId,
                                message.chatId,
                                message.msgId,
                                null,
                                url,
                                0,
                                0,
                                0L,
                                "image/*",
                                null,
                                false
                            )
                        } ?: emptyList()
                    }

                    element.tag == "img" && element.image != null -> {
                        val storeKey = element.image.content?.storeKey?.takeIf { it.isNotEmpty() }
                            ?: ""
                        MediaBean.createImage(
                            message.assumeId,
                            message.chatId,
                            message.msgId,
                            null,
                            storeKey,
                            0,
                            0,
                            0L,
                            "image/*",
                            null,
                            false
                        ).singletonList()
                    }

                    element.tag == "video" && element.video != null -> {
                        // The cover key may stay null. The video store key falls back to "" when
                        // it is null or empty.
                        val thumbilePathUrl = element.video.content?.coverStoreKey
                        val videoStoreKey =
                            element.video.content?.videoStoreKey.takeIf { it?.isNotEmpty() == true }
                                ?: ""
                        MediaBean.createVideo(
                            message.assumeId,
                            message.chatId,
                            message.msgId,
                            thumbilePathUrl,
                            videoStoreKey,
                            null,
                            element.video.videoName(),
                            null,
                            false
                        ).singletonList()
                    }

                    element.tag == "carousel" && element.carousel != null -> {
                        // Each carousel entry gives one image bean under the same empty-key rule
                        // as img; a null element list gives none.
                        element.carousel.elements?.map { image ->
                            var storeKey =
                                image.content?.storeKey?.takeIf { it.isNotEmpty() } ?: ""
                            MediaBean.createImage(
                                message.assumeId,
                                message.chatId,
                                message.msgId,
                                null,
                                storeKey,
                                0,
                                0,
                                0L,
                                "image/*",
                                null,
                                false
                            )
                        } ?: emptyList()
                    }

                    else -> emptyList()

                }
                // Appending per element keeps the media in the card's display order.
                mediaList.addAll(currentElementMedia)
            }
            return mediaList
        }
        // A next link that is absent or of another type makes the result null.
        return (next as? KCustomMessageMediaTransformer)?.transform(message)
    }
}
