/*
 * Turns the images embedded in a markdown message into image MediaBeans for preview. Messages that
 * are not markdown, or markdown with no images, are handed to the next transformer in the chain.
 * That call is made only when the next one is a KCustomMessageMediaTransformer; otherwise the
 * result is null.
 */
package com.velberia.kim.kit.message.ext.message.formatter

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.message.ext.util.MessageUtil
import com.velberia.kim.kit.transformer.KCustomMessageMediaTransformer
import com.velberia.kim.kit.ui.preview.item.MediaBean
import com.norvavio.woa.lib.wmarkdown.util.WoaMarkdownUtil
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil

class KMarkdownMediaTransformer: KCustomMessageMediaTransformer() {
    override fun transform(message: KIMCoreMessage): List<MediaBean>? {
        if (MessageUtil.isMarkdown(message)) {
            val markdown = MessageUtil.getMarkdownContent(message)
            // Placeholders in the markdown are replaced before the images are extracted, so image
            // links that use placeholders resolve to real URLs.
            val imgList =
                WoaMarkdownUtil.getImageList(WpsUrlUtil.replacePlaceholder(markdown))
            if (!imgList.isNullOrEmpty()) {
                val mediaList = ArrayList<MediaBean>(imgList.size)
                imgList.forEach {
                    // Element 1 of the hyperlink params is used as the URL. Images whose params or
                    // URL are null are skipped, so the list returned can be empty even though
                    // images were found.
                    val list = WoaMarkdownUtil.getHyperLinkParams(it)
                    if (list != null) {
                        val url = list[1]
                        if (url != null) {
                            // Width, height and size are all zero and the MIME type is generic,
                            // because only the URL is known here.
                            mediaList.add(
                                MediaBean.createImage(
                                    message.assumeId,
                                    message.chatId,
                                    message.msgId,
                                    null,
                                    url,
                                    0,
                                    0,
                                    0,
                                    "image/*",
                                    null,
                                    false
                                )
                            )
                        }
                    }
                }
                return mediaList
            } else {
                return (next as? KCustomMessageMediaTransformer)?.transform(message)
            }
        } else {
            return (next as? KCustomMessageMediaTransformer)?.transform(message)
        }
    }
}
