/*
 * Turns one chat message into the media entries that the preview screen shows. An image or a video
 * gives one entry. A picture-text message gives one entry for each item whose image is tagged
 * "img". Text, file, merge and voice messages give an empty list, and any other type goes to the
 * `next` transformer in the chain. For images and videos, non-empty values from the pair returned
 * by MessageHelper.findLocalMedia win over the server keys. getThumbnailKey builds a thumbnail key
 * whenever an image has no stored one.
 */
package com.velberia.kim.message.ext.p.message.transformer

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreImageMessage
import com.velberia.kim.core.api.content.KIMCorePicTextMessage
import com.velberia.kim.core.api.content.KIMCoreVideoMessage
import com.velberia.kim.kit.common.extensions.internal.singletonList
import com.velberia.kim.kit.transformer.KCustomMessageMediaTransformer
import com.velberia.kim.kit.ui.message.list.models.isFile
import com.velberia.kim.kit.ui.message.list.models.isImage
import com.velberia.kim.kit.ui.message.list.models.isMerge
import com.velberia.kim.kit.ui.message.list.models.isRichText
import com.velberia.kim.kit.ui.message.list.models.isVideo
import com.velberia.kim.kit.ui.message.list.models.isVoice
import com.velberia.kim.kit.ui.message.list.models.videoName
import com.velberia.kim.kit.ui.preview.item.MediaBean
import com.velberia.kim.kit.utils.KStoreKeyUtil
import com.velberia.kim.message.ext.p.message.ui.MessageHelper
import com.norvavio.woa.lib.media.utils.image.MediaUtil
import com.norvavio.woa.lib.utils.WDisplayUtil

internal class KMessageMediaTransformer : KCustomMessageMediaTransformer() {
    /**
     * Each branch shown returns a non-null list, even though the declared type allows null.
     */
    override fun transform(message: KIMCoreMessage): List<MediaBean>? {
        return when {
            message.isImage() -> {
                val imageMessage = message.content as KIMCoreImageMessage
                val localMedia =
                    MessageHelper.findLocalMedia(message)


                // The mini thumbnail comes from the first value of the local pair when that value
                // is non-empty, otherwise from the server thumbnail. It is then passed through
                // getThumbnailKey, which builds a key only if it is still null or empty.
                val miniThumbnailKey = localMedia.takeIf { it.first.isNotEmpty() }?.first ?: imageMessage.thumbnail

                // The store key uses the second value of the local pair when non-empty, otherwise
                // imageMessage.storeKey. storePath below still receives localMedia.second, even
                // when it is empty.
                val thumbnailKey =localMedia.takeIf { it.second.isNotEmpty() }?.second ?: imageMessage.storeKey
                MediaBean.createImage(
                    assumeId = message.assumeId,
                    chatId = message.chatId,
                    msgId = message.msgId,
                    miniThumbnailKey = getThumbnailKey(imageMessage, miniThumbnailKey),
                    storeKey = thumbnailKey,
                    width = imageMessage.width,
                    height = imageMessage.height,
                    size = imageMessage.size,
                    format = imageMessage.format,
                    storePath = localMedia.second,
                    isLocal = message.isLocal(),
                ).singletonList()
            }
            message.isVideo() -> {
                val videoMessage = message.content as KIMCoreVideoMessage
                val localMedia =
                    MessageHelper.findLocalMedia(message)

                // For a video, the cover key is the first local value or else coverStoreKey, with
                // no computed fallback. The store key always comes from the server message.
                val miniThumbnailKey=localMedia.takeIf { it.first.isNotEmpty() }?.first ?: videoMessage.coverStoreKey

                MediaBean.createVideo(
                    assumeId = message.assumeId,
                    chatId = message.chatId,
                    msgId = message.msgId,
                    miniThumbnailKey = miniThumbnailKey,
                    storeKey = videoMessage.storeKey,
                    format = videoMessage.format,
                    videoName = videoMessage.videoName(),
                    storePath = localMedia.second,
                    isLocal = message.isLocal(),
                ).singletonList()
            }
            message.isRichText() -> {
                val richText = message.content as KIMCorePicTextMessage
                val beans = ArrayList<MediaBean>()
                // Only items with an imageMessage whose tag is exactly "img" become entries, in
                // item order. If an item has no thumbnail, one is built from its store key, and a
                // null store key becomes "".
                richText.picTextMessageItemList.forEach { item ->
                    item.imageMessage?.takeIf { it.tag == "img" }?.let { img ->
                        beans+=MediaBean.createImage(
                            assumeId = message.assumeId,
                            chatId = message.chatId,
                            msgId = message.msgId,
                            miniThumbnailKey = img.thumbnail.takeIf { it?.isNotEmpty() == true } ?: getThumbnailKey(img,img.thumbnail) ,
                            storeKey = img.storeKey ?: "",
                            width = img.width,
                            height = img.height,
                            size = img.size,
                            format = img.format,
                            storePath = null,
                            isLocal = message.isLocal(),
                        )
                    }
                }
                // This is an empty list when no item matches.
                beans
            }
            // These types are answered here with an empty list, so the next transformer is never
            // asked about them.
            message.isText() || message.isFile() || message.isMerge() || message.isVoice() -> emptyList()
            // Other message types are handed to the next transformer in the chain
            else -> (next as? KCustomMessageMediaTransformer)?.transform(message) ?: emptyList()
        }
    }
    /**
     * Returns the given thumbnail if it is non-empty. Otherwise it builds a thumbnail key from the
     * image's store key, format and dimensions.
     */
    private fun getThumbnailKey(imageContent: KIMCoreImageMessage,thumbnail:String?):String{
        if (!thumbnail.isNullOrEmpty()) {
            return thumbnail
        }
        // A width or height of 0 is replaced by 120dp converted to pixels. For example, an image
        // of 0x800 is sized as dip2px(120) by 800 before the thumbnail parameters are worked out.
        val width = if (imageContent.width == 0) WDisplayUtil.dip2px(120F) else imageContent.width
        val height = if (imageContent.height == 0) WDisplayUtil.dip2px(120F) else imageContent.height
        // Both values of the pair from dealImageParams are converted with toInt and passed to
        // KStoreKeyUtil together with the dimensions used above.
        val thumbnailKeyParams = MediaUtil.dealImageParams(width, height, false)
        val thumbnailKey = KStoreKeyUtil.getThumbnailKey(
            imageContent.storeKey, imageContent.format,
            width, height,
            thumbnailKeyParams.first.toInt(), thumbnailKeyParams.second.toInt()
        )
        return thumbnailKey
    }
}
