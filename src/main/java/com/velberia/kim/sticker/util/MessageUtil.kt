/*
 * Reads customize messages back. It accepts only the "0" customize type, decodes that content's
 * JSON into CommonMsgContent, then tests or parses its text as x-img or x-sticker XML through
 * CommonMessageContent. getMsgInfo turns either form into an ExpressionInfo and tries x-img first.
 * formatCustomerEmotion writes the x-img text that isExpression and parseMsgImage later read.
 */
package com.velberia.kim.sticker.util

import android.text.TextUtils

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.core.api.content.KIMCoreMessageContent
import com.velberia.kim.sticker.Control
import com.velberia.kim.sticker.menu.model.CommonMsgContent
import com.velberia.kim.sticker.menu.model.MsgImage
import com.velberia.kim.sticker.menu.model.StickerImage
import com.velberia.kim.sticker.service.ExpressionInfo
import com.norvavio.woa.lib.utils.WJsonUtil

object MessageUtil {
    /**
     * Matches the customize type that CustomizeMessageCreator produces for a type 0 message.
     */
    const val COMMON: String = "0"
    /**
     * Returns null only when the content parses as neither an x-img nor an x-sticker.
     */
    fun getMsgInfo(message: KIMCoreMessage): ExpressionInfo? {
        val info = ExpressionInfo()
        val msgImage: MsgImage? = getMsgImage(message)
        var stickerImage: StickerImage? = null
        if (msgImage == null) {
            stickerImage = getStickerImage(message.content)
            if (stickerImage == null) {
                return null
            }
            info.id = stickerImage.id
            // isKing selects the larger static image table, and every other sticker takes the GIF
            // table, both looked up by the sticker key.
            if (stickerImage.isKing) {
                info.resId = StickerImageData.getStickerImgBiggerByName(stickerImage.key)
            } else {
                info.resId = StickerKingGifImageData.getStickerImgGifByName(stickerImage.key)
            }
            info.version = stickerImage.v
            info.storeKey = stickerImage.key
        } else {
            info.height = msgImage.h
            info.width = msgImage.w
            info.size = msgImage.size
            info.storeKey = msgImage.key
            info.thumbnailKey = msgImage.thumbnailKey
            info.category = msgImage.category
            info.type = msgImage.type
            info.stickerName = msgImage.stickerName
        }
        return info
    }

    /**
     * 是否为自定义表情
     */
    fun isExpression(message: KIMCoreMessage): Boolean {
        // Content that is not a customize message is rejected before any JSON or text check.
        if (message.content !is KIMCoreCustomizeMessage) return false
        return isExpression(message.content as KIMCoreCustomizeMessage)
    }

    /**
     * 根据消息内容来判断是否为自定义表情
     */
    fun isExpression(content: KIMCoreCustomizeMessage): Boolean {
        val msg: CommonMsgContent? =
            getCommonMsgContent(content as KIMCoreMessageContent)
        val text: String? = msg?.text
        // A plain string test with no XML parsing: the text must start with "<x-img", end with
        // "/x-img>", and contain both "category" and "emoji" anywhere, so output from
        // formatCustomerEmotion passes.
        return text != null && text.isNotEmpty() && text.startsWith("<x-img") && text.endsWith("/x-img>") && text.contains("category") && text.contains(
            "emoji"
        )
    }


    /**
     * 是否为贴图消息
     */
    fun isSticker(message: KIMCoreMessage): Boolean {
        if (message.content !is KIMCoreCustomizeMessage) return false
        return isSticker(message.content as KIMCoreCustomizeMessage)
    }

    /**
     * 根据消息内容来判断是否为贴图消息
     */
    fun isSticker(content: KIMCoreCustomizeMessage): Boolean {
        val msg: CommonMsgContent? =
            getCommonMsgContent(content as KIMCoreMessageContent)

        val text: String? = msg?.text
        // Same string test for x-sticker, without checking attributes or the body.
        return text != null && text.isNotEmpty() && text.startsWith("<x-sticker") && text.endsWith("/x-sticker>")

    }

    fun getMsgImage(message: KIMCoreMessage): MsgImage? {
        return getMsgImage(message.content)
    }

    fun getMsgImage(content: KIMCoreMessageContent): MsgImage? {
        val msg: CommonMsgContent? = getCommonMsgContent(content)
        val text: String? = msg?.text
        // Non-customize content or another customize type yields null text, which parseMsgImage
        // turns into null.
        return CommonMessageContent.parseMsgImage(text)
    }

    fun getStickerImage(message: KIMCoreMessage): StickerImage? {
        return getStickerImage(message.content)
    }

    fun getStickerImage(content: KIMCoreMessageContent): StickerImage? {
        val msg: CommonMsgContent? =
            getCommonMsgContent(content)

        val text: String? = msg?.text
        return CommonMessageContent.parseStickerImage(text)
    }


    private fun getCommonMsgContent(message: KIMCoreMessage): CommonMsgContent? {
        return getCommonMsgContent(message.content)
    }

    /**
     * Returns null for anything other than a customize message of type "0", and otherwise decodes
     * its JSON content with WJsonUtil.
     */
    private fun getCommonMsgContent(content: KIMCoreMessageContent): CommonMsgContent? {
        if (content !is KIMCoreCustomizeMessage) {
            return null
        }
        val message = content
        val customizeType: String? = message.customizeType
        if (COMMON != customizeType) {
            return null
        }
        val contentText: String? = message.content
        return WJsonUtil.fromJson(contentText, CommonMsgContent::class.java)
    }


    /**
     * Builds the x-img text for a custom emoji with category 'emoji' and the store key as the
     * element body, which parseMsgImage reads as the text.
     */
    fun formatCustomerEmotion(
        imageWidth: Int,
        imageHeight: Int,
        name: String?,
        contentType: String?,
        storeKey: String?,
        thumbnailKey: String?
    ): String {
        // thumbnail_key is written only when server image resources are disabled and a thumbnail
        // key exists; a null name becomes sticker_name=''.
        if (!Control.serverImgResEnable && !TextUtils.isEmpty(thumbnailKey)) {
            return "<x-img w='$imageWidth' h='$imageHeight' sticker_name='${name ?: ""}' category='emoji' type='$contentType' thumbnail_key='$thumbnailKey'>$storeKey</x-img>"
        } else {
            return "<x-img w='$imageWidth' h='$imageHeight' sticker_name='${name ?: ""}' category='emoji' type='$contentType'>$storeKey</x-img>"
        }
    }


}
