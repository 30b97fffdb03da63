/*
 * Classifies chat messages by their content class and, for customized messages, by the
 * customizeType string and JSON payload, and parses those payloads into model objects with
 * WJsonUtil. The markdown, sticker and expression checks all go through the private
 * getCommonMsgContent, which parses only payloads whose customizeType is "0", so those checks are
 * false for every other type. The emotion summary helpers use those checks to decide whether to
 * render emoji spans. getDownloadExtData picks the chat and message ids for a download, then fills
 * in size and type from the media content.
 */
package com.velberia.kim.kit.message.ext.util

import android.content.Context
import android.text.Spannable
import android.text.SpannableString

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.core.api.content.KIMCoreFileMessage
import com.velberia.kim.core.api.content.KIMCoreImageMessage
import com.velberia.kim.core.api.content.KIMCoreMessageContent
import com.velberia.kim.core.api.content.KIMCoreTextMessage
import com.velberia.kim.core.api.content.KIMCoreVideoMessage
import com.velberia.kim.core.api.content.KIMCoreVoiceMessage
import com.velberia.kim.kit.common.extensions.internal.dpToPx
import com.velberia.kim.kit.message.ext.message.KFavoriteExt
import com.velberia.kim.kit.message.ext.message.model.CommonMsgContent
import com.velberia.kim.kit.message.ext.message.model.KGroupAnnouncementMsg
import com.velberia.kim.kit.message.ext.message.model.NewTmpTaskMsg
import com.velberia.kim.kit.message.ext.message.model.PicLinkContent
import com.velberia.kim.kit.transformer.KDownloadExtData
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.sdk.sticker.ui.emoji.SpannableMaker

object MessageUtil {

    /**
     * True only for a customized message of type "0" whose parsed type field is exactly
     * "markdown"; a failed parse gives null, which compares unequal and yields false.
     */
    fun isMarkdown(message: KIMCoreMessage): Boolean {
        val commonMsgContent: CommonMsgContent? = getCommonMsgContent(message)
        return "markdown" == commonMsgContent?.type
    }

    fun isPicLink(message: KIMCoreMessage): Boolean {
        if (message.content !is KIMCoreCustomizeMessage) return false
        return "14" == (message.content as KIMCoreCustomizeMessage).customizeType
    }

    fun isExpression(message: KIMCoreMessage): Boolean {
        if (message.content !is KIMCoreCustomizeMessage) return false
        return isExpression(message.content as KIMCoreCustomizeMessage)
    }

    fun isText(message: KIMCoreMessage): Boolean {
        return message.content is KIMCoreTextMessage
    }

    /**
     * 既不是贴纸也不是表情图片
     */
    fun isCommonEmoji(message: KIMCoreMessage?): Boolean {
        // A null message gives false; any other message, including plain text or media, gives true
        // unless it is a sticker or an expression.
        return message?.let { !isSticker(it) && !isExpression(it) } ?: false
    }

    /**
     * 表情会话摘要
     */
    fun toEmotionSummary(context: Context, source: String, msg: KIMCoreMessage): Spannable {
        return toEmotionSummary(context, source, isCommonEmoji(msg))
    }

    fun toEmotionSummary(context: Context, source: String, isCommon: Boolean): Spannable {
        // Only common emoji text is turned into emotion spans, sized at 20 dp converted to pixels;
        // sticker or expression markup stays literal in a plain SpannableString.
        return if (isCommon) {
            SpannableMaker.buildEmotionSpannable(context, source, 20.dpToPx())
        } else {
            SpannableString(source)
        }
    }

    /**
     * 纯语音
     */
    fun isVoice(message: KIMCoreMessage): Boolean {
        return message.content is KIMCoreVoiceMessage
    }

    fun isTemplate(message: KIMCoreMessage): Boolean {
        if (message.content !is KIMCoreCustomizeMessage) return false
        return "4" == (message.content as KIMCoreCustomizeMessage).customizeType
    }

    fun isSticker(message: KIMCoreMessage): Boolean {
        if (message.content !is KIMCoreCustomizeMessage) return false
        return isSticker(message.content as KIMCoreCustomizeMessage)
    }


    fun isSticker(content: KIMCoreCustomizeMessage): Boolean {
        // Checks only the text field of a type "0" payload, which must start with the opening
        // x-sticker tag and end with the closing one, as in "<x-sticker .../x-sticker>"; a missing
        // text gives false.
        val commonMsgContent: CommonMsgContent? = getCommonMsgContent(content)
        return commonMsgContent?.text?.let {
            it.isNotEmpty() && it.startsWith("<x-sticker") && it.endsWith("/x-sticker>")
        } ?: false
    }

    //<x-img class=\"av-more-emotion-picture\" category=\"归类\" text=\"不开心\" emoji=\"[使坏]\" src=\"$img\" desc=\"图片说明\"></x-img>
    fun isExpression(content: KIMCoreCustomizeMessage): Boolean {
        // Besides the x-img prefix and suffix, the text must contain the substrings "category" and
        // "emoji" anywhere, so an x-img without them is not an expression.
        val commonMsgContent: CommonMsgContent? = getCommonMsgContent(content)
        return commonMsgContent?.text?.let {
            it.isNotEmpty() && it.startsWith("<x-img") && it.endsWith("/x-img>") &&
                    it.contains("category") && it.contains("emoji")
        } ?: false
    }

    /**
     * 是否是新临时会话消息
     */
    fun isNewTmpMessage(message: KIMCoreMessage): Boolean {
        if (message.content !is KIMCoreCustomizeMessage) return false

        val customizeMessage = message.content as KIMCoreCustomizeMessage

        // Either type matches, so any message for which isNewTmpTask is true also passes this
        // check.
        return (customizeMessage.customizeType == "100"
                || customizeMessage.customizeType == "101")
    }

    fun isNewTmpTask(message: KIMCoreMessage): Boolean {
        if (message.content !is KIMCoreCustomizeMessage) return false
        return "101" == (message.content as KIMCoreCustomizeMessage).customizeType
    }

    fun getNewTmpTaskMsg(message: KIMCoreMessage): NewTmpTaskMsg? {
        // The cast has no type check, so content that is not a KIMCoreCustomizeMessage throws
        // ClassCastException here.
        return WJsonUtil.fromJson<NewTmpTaskMsg>(
            (message.content as KIMCoreCustomizeMessage).content,
            NewTmpTaskMsg::class.java
        )
    }

    fun getMarkdownContent(message: KIMCoreMessage): String? {
        // The type field is not checked, so the text of any type "0" payload is returned, markdown
        // or not.
        val commonMsgContent: CommonMsgContent? = getCommonMsgContent(message)
        return commonMsgContent?.text
    }

    fun getPicLinkContent(message: KIMCoreMessage): PicLinkContent? {
        if (message.content !is KIMCoreCustomizeMessage) return null
        return WJsonUtil.fromJson<PicLinkContent>((message.content as KIMCoreCustomizeMessage).content, PicLinkContent::class.java)
    }

    fun getAnnouncementContent(message: KIMCoreMessage): KGroupAnnouncementMsg? {
        if (message.content !is KIMCoreCustomizeMessage) return null
        return WJsonUtil.fromJson<KGroupAnnouncementMsg>(
            (message.content as KIMCoreCustomizeMessage).content,
            KGroupAnnouncementMsg::class.java
        )
    }

    /**
     * 公告
     */
    fun isGroupAnnouncement(message: KIMCoreMessage): Boolean {
        if (message.content !is KIMCoreCustomizeMessage) return false
        return "19" == (message.content as KIMCoreCustomizeMessage).customizeType
    }

    private fun getCommonMsgContent(message: KIMCoreMessage): CommonMsgContent? {
        return getCommonMsgContent(message.content)
    }

    //{"text":"...","type":"markdown"}
    private fun getCommonMsgContent(content: KIMCoreMessageContent): CommonMsgContent? {
        if (content !is KIMCoreCustomizeMessage) return null
        // Any customizeType other than "0" returns null before parsing. This is what makes the
        // sticker, expression and markdown checks false for those messages.
        if ("0" != (content as KIMCoreCustomizeMessage).customizeType) return null

        return WJsonUtil.fromJson<CommonMsgContent>(content.content, CommonMsgContent::class.java)
    }

    fun getDownloadExtData(style: Int, message: KIMCoreMessage): KDownloadExtData {
        val data =
            if (style == 4) {
                // For style 4 the ids come from the favorite source recorded in message.ext. If
                // ext does not parse, or it lacks favorite or src, the message's own chatId and
                // msgId are used, as for every other style.
                WJsonUtil.fromJson<KFavoriteExt>(message.ext, KFavoriteExt::class.java)?.favorite?.src?.let {
                    KDownloadExtData(it.chatId.toString(), it.msgId.toString())
                } ?: KDownloadExtData(message.chatId, message.msgId)
            } else {
                KDownloadExtData(message.chatId, message.msgId)
            }
        setMsgTypeAndSize(data, message)
        return data
    }

    private fun setMsgTypeAndSize(data: KDownloadExtData, msg: KIMCoreMessage) {
        // Image, video, voice and file content each get their size and a type code. Any other
        // content, such as text or customized messages, leaves size and msgType unchanged.
        when (msg.content) {
            is KIMCoreImageMessage -> {
                data.size = (msg.content as KIMCoreImageMessage).size
                data.msgType = "13"
            }
            is KIMCoreVideoMessage -> {
                data.size = (msg.content as KIMCoreVideoMessage).size
                data.msgType = "17"
            }
            is KIMCoreVoiceMessage -> {
                data.size = (msg.content as KIMCoreVoiceMessage).size
                data.msgType = "15"
            }
            is KIMCoreFileMessage -> {
                data.size = (msg.content as KIMCoreFileMessage).size
                data.msgType = "12"
            }
        }
    }
}
