/*
 * Extension functions over KIMCoreMessage for the message list. They classify content by its
 * runtime class, decide whether the current user sent a message, and build the diff payload that
 * tells the list what to rebind. They also turn a recalled message into a RecallMsgEntity. Several
 * checks read shared state: KIMCore's current user id, KIM.control switches and formatters, and
 * the message's own assumeId.
 */
package com.velberia.kim.kit.ui.message.list.models

import android.widget.TextView

import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreAppCustomizeMessage
import com.velberia.kim.core.api.content.KIMCoreCardMessage
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.core.api.content.KIMCoreFileMessage
import com.velberia.kim.core.api.content.KIMCoreImageMessage
import com.velberia.kim.core.api.content.KIMCoreMergeForwardMessage
import com.velberia.kim.core.api.content.KIMCorePicTextMessage
import com.velberia.kim.core.api.content.KIMCoreTextMessage
import com.velberia.kim.core.api.content.KIMCoreVideoMessage
import com.velberia.kim.core.api.content.KIMCoreVoiceMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.extensions.internal.isNotNull
import com.velberia.kim.kit.db.entity.RecallMsgEntity
import com.velberia.kim.kit.extension.msg.KIMExpRecallMessageHandler
import com.velberia.kim.kit.ui.message.list.adapter.KMessageListItemPayloadDiff
import com.velberia.kim.kit.ui.span.data.KChatMsgExtraContent
import com.velberia.kim.kit.utils.span.KCopyUtil
import com.velberia.kim.kit.ui.span.KMsgHighlightManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WConvertUtil
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WMD5Util

import org.json.JSONObject

import unnamed.ExcerptExtInfo

const val KIM_MOTION_KEEP_KEYBOARD: Int = -666

/**
 * A null other sets every flag to true, so the item is fully rebound. Otherwise content, quick
 * reply, ext and streaming are compared as WJsonUtil JSON strings, so two objects that serialize
 * the same count as unchanged. contentChanged is also raised when a mine message's mention-read
 * users differ, or when this copy is local and the other is not. The first argument is always
 * false here.
 */
fun KIMCoreMessage.diff(other: KIMCoreMessage?): KMessageListItemPayloadDiff {
    return if (other == null) KMessageListItemPayloadDiff(
        false,
        contentChanged = true,
        sendStatusChanged = true,
        unreadStatusChanged = true,
        quickReplyChanged = true,
        extChanged = true,
        streamingStatusChanged = true
    )
    else KMessageListItemPayloadDiff(
        false,
        contentChanged = WJsonUtil.toJson(this.content) != WJsonUtil.toJson(other.content)
                || ((this.isMine() && this.mentionReadChanged(other)) || (this.isLocal() && !other.isLocal())),
        sendStatusChanged = this.sendStatus != other.sendStatus,
        unreadStatusChanged = this.readStatus != other.readStatus,
        quickReplyChanged = WJsonUtil.toJson(this.quickReply) != WJsonUtil.toJson(other.quickReply),
        extChanged = WJsonUtil.toJson(this.ext) != WJsonUtil.toJson(other.ext),
        streamingStatusChanged = WJsonUtil.toJson(this.streaming) != WJsonUtil.toJson(other.streaming),
    )
}

/**
 * Returns false whenever message read status is disabled. A null list and an empty list count as
 * equal, so switching between them is not reported. Any other pair is compared with !=, that is,
 * with the collections' equals.
 */
fun KIMCoreMessage.mentionReadChanged(other: KIMCoreMessage?): Boolean {
    if (!KIM.control.enableMessageReadStatus) return false
    val isMentionUsersCurrentEmpty = (this.readStatus?.mentionReadUsers.isNullOrEmpty()) &&
            (other?.readStatus?.mentionReadUsers.isNullOrEmpty())
    return if (isMentionUsersCurrentEmpty) false
    else this.readStatus?.mentionReadUsers != other?.readStatus?.mentionReadUsers
}

/**
 * 是否是图片消息
 */
fun KIMCoreMessage.isImage(): Boolean {
    return this.content != null &&
            this.content is KIMCoreImageMessage
}

/**
 * 是否是视频消息
 */
fun KIMCoreMessage.isVideo(): Boolean {
    return this.content != null &&
            this.content is KIMCoreVideoMessage
}

/**
 * 是否是语音消息
 */
fun KIMCoreMessage.isVoice(): Boolean {
    return this.content != null &&
            this.content is KIMCoreVoiceMessage
}

/**
 * 是否是文件消息
 */
fun KIMCoreMessage.isFile(): Boolean {
    return this.content != null &&
            this.content is KIMCoreFileMessage
}

/**
 * 是否是合并转发消息
 */
fun KIMCoreMessage.isMerge(): Boolean {
    return this.content != null &&
            this.content is KIMCoreMergeForwardMessage
}

/**
 * 是否是富文本消息
 */
fun KIMCoreMessage.isRichText(): Boolean {
    return this.content != null &&
            this.content is KIMCorePicTextMessage
}

fun KIMCoreMessage.isCardMessage(): Boolean {
    return this.content != null &&
            this.content is KIMCoreCardMessage
}

fun KIMCoreMessage.isRefMessage(): Boolean {
    return this.isReply()
}

fun KIMCoreMessage.isCustomMessage(): Boolean {
    return this.content != null &&
            this.content is KIMCoreCustomizeMessage
}

fun KIMCoreMessage.isAppCustomMessage(): Boolean {
    return this.content != null &&
            this.content is KIMCoreAppCustomizeMessage
}

/**
 * A customizeType that is not a number parses to -1 and never matches.
 */
fun KIMCoreMessage.isKimRichText() =
    this.content is KIMCoreCustomizeMessage &&
            WConvertUtil.parseInt((this.content as KIMCoreCustomizeMessage).customizeType, -1) == 32


/**
 * The check is the same as in isKimRichText plus a non-null ext, so every excerpt message also
 * passes isKimRichText.
 */
fun KIMCoreMessage.isExcerptMessage(): Boolean =
    this.ext.isNotNull() && this.content is KIMCoreCustomizeMessage &&
            WConvertUtil.parseInt((this.content as KIMCoreCustomizeMessage).customizeType, -1) == 32

fun KIMCoreMessage.getExcerptExtInfo(): ExcerptExtInfo? {
    if (this.isExcerptMessage()) {
        // The return inside the argument ends the function with null when ext has no nested "ext"
        // object.
        return WJsonUtil.fromJson(
            JSONObject(this.ext).optJSONObject("ext")?.toString() ?: return null,
            ExcerptExtInfo::class.java
        )
    }
    return null
}

/**
 * 判断当前消息是谁发的
 */
fun KIMCoreMessage.isMine(): Boolean {
    // In an assumer chat, only the assumed identity decides. Outside one, a non-empty assumeId
    // always means not mine; for example, assumeId "a" with a senderUid equal to the current user
    // still gives false.
    if (this.isFromAssumerChat) {
        return this.assumeId == this.senderUid
    }
    if (this.assumeId.isNotEmpty()) return false
    return this.senderUid == KIMCore.instance().userId
}

/**
 * 是否是本端消息
 */
fun KIMCoreMessage.isLocalMsg(): Boolean {
    return this.isLocal()
}

/**
 * 是否是发送失败消息
 */
fun KIMCoreMessage.isFailMessage(): Boolean {
    // A null or empty msgId is what marks the message as failed.
    return this.msgId.isNullOrEmpty()
}

/**
 * Only text, customize and app-customize messages produce an entity; every other type, and any
 * step that yields no text, gives null. For text, customizeType stays "".
 */
fun KIMCoreMessage.toRecallMsgEntity(): RecallMsgEntity? {
    var content: String? = null
    var customizeType: String? = ""
    if (this.isText()) {
        val textMessage = this.content as? KIMCoreTextMessage ?: return null
        val params = textMessage.text ?: return null
        // A throwaway TextView on the application context is passed only so the highlight manager
        // can compute entities. KCopyUtil then flattens them into plain text.
        val entities = KMsgHighlightManager.instance
            .updateHighlight(
                params,
                TextView(WAppRuntime.getApplication()),
                this
            )
        content = KCopyUtil.replaceText(entities).toString()
        if (content == null) return null
    } else if (this.isCustomMessage()) {
        val customizeMessage = this.content as? KIMCoreCustomizeMessage ?: return null
        customizeType = customizeMessage.customizeType
        content = KIM.control.recallMessageTransformer.transform(customizeMessage)
        if (content == null) return null
    } else if (this.isAppCustomMessage()) {
        val customizeMessage = this.content as? KIMCoreAppCustomizeMessage ?: return null
        customizeType = customizeMessage.customizeType
        // The sequence is lazy, so handlers are asked in order and the first non-null transform
        // wins; later handlers are not called.
        content = KIM.service.getMeatsOnBone(KIMExpRecallMessageHandler::class.java)
            .asSequence()
            .mapNotNull { it.transform(customizeMessage) }
            .firstOrNull()
        if (content == null) return null
    } else {
        return null
    }
    val recallEntity = RecallMsgEntity().apply {
        msgId = this@toRecallMsgEntity.msgId
        chatId = this@toRecallMsgEntity.chatId
        this.content = content
        this.customizeType = customizeType
        senderId = this@toRecallMsgEntity.senderUid
        // Falls back to an empty string when there is no referenced message.
        refMsgId = this@toRecallMsgEntity.refMsg?.msgId ?: ""
    }
    val extStr = this.ext
    // mentionData is set only when ext parses and holds non-empty highlights; otherwise it keeps
    // the entity's default.
    if (!extStr.isNullOrEmpty()) {
        val extBean = WJsonUtil.fromJson<KChatMsgExtraContent>(this.ext, KChatMsgExtraContent::class.java)
        val highlights = extBean?.ext?.highlights
        if (!highlights.isNullOrEmpty()) {
            recallEntity.mentionData = WJsonUtil.toJson(highlights)
        }
    }
    return recallEntity
}

/**
 * 视频名称
 */
fun KIMCoreVideoMessage.videoName(): String {
    // The name is the uppercase MD5 of storeKey, plus the text after the last '/' in format as an
    // extension. For example, format "video/mp4" gives "<HASH>.mp4", and a null or empty format
    // leaves the bare hash.
    var name = WMD5Util.encode(storeKey).uppercase()
    val format = format
    if (!format.isNullOrEmpty()) {
        val fileFormat = format.split("/").last()
        name = "$name.$fileFormat"
    }
    return name
}

fun KIMCoreMessage.needShowNameForSummary(): Boolean {
    // An assumed identity replaces the logged-in user when deciding who "me" is.
    var currentUserId = KIMCore.instance().userId
    if (assumeId.isNotEmpty()) {
        currentUserId = assumeId
    }
    // Messages from the current identity never show a name, and recalled messages from others
    // never do either. All remaining cases are left to the summary formatter.
    return if (this.senderUid != currentUserId) {
        !this.isRecall() && KIM.control.customChatSummaryFormatter.needShowNameForLastMsg(this)
    } else false
}
