/*
 * Turns server chat messages, either the JSON model MsgModel.ChatMsg or the protobuf ChatMsg, into
 * MsgEntity rows for local storage. convertMessages batches the model path through convertChatMsg,
 * and convertProtoMsg mirrors the same field layout for protobuf input. Both converters keep one
 * message body, picked in a fixed priority order, as JSON in thumbnailUrl and store other
 * sub-objects as JSON in other string columns. Replies are converted recursively into quotedMsg.
 * buildAiExtAttrMap writes the AI attribute keys that isAiExtVersionSmaller later reads, and
 * mergeContentJson keeps local file paths when a message is refreshed.
 */
package com.velberia.kim.core.repository

import android.util.Pair
import com.velberia.kim.core.KIMDependencies
import com.velberia.kim.core.db.entity.MsgEntity
import com.velberia.kim.core.model.KIMMessage
import com.velberia.kim.core.model.ws.SenderIdentityModel
import com.velberia.kim.core.service.model.CardMsg
import com.velberia.kim.core.service.model.MessageQuickReply
import com.velberia.kim.core.service.model.Messages
import com.velberia.kim.core.service.model.MsgDeleteInfo
import com.velberia.kim.core.service.model.MsgModel
import com.velberia.kim.core.service.model.MsgNotice
import com.velberia.kim.core.service.model.MsgReadStatus
import com.velberia.kim.core.service.model.MsgStreamingResp
import com.velberia.kim.core.utils.KIMJsonUtil
import com.velberia.kim.core.utils.KIMMsgTypeUtil
import com.velberia.kim.core.utils.ProtoJsonUtil
import com.velberia.kim.proto.kim.msg.v3.AiExtAttrs
import com.velberia.kim.proto.kim.msg.v3.ChatMsg
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.wlog.WLog

object MsgRepositoryUtil {

    @JvmStatic
    fun convertMessages(assumerId: String, messages: Messages?): Pair<List<MsgEntity>, List<MsgEntity>> {
        // Null or empty input returns one empty list instance as both halves of the pair, so both
        // halves share it.
        if (messages == null) {
            val list = ArrayList<MsgEntity>(0)
            return Pair(list, list)
        }
        val models: List<MsgModel.ChatMsg?>? = messages.messages
        if (models.isNullOrEmpty()) {
            val list = ArrayList<MsgEntity>(0)
            return Pair(list, list)
        }
        val allMsgList = ArrayList<MsgEntity>(models.size)
        val quoteMsgList = ArrayList<MsgEntity>()

        for (i in models.indices) {
            val model = models.get(i) ?: continue
            // convertChatMsg returns null only for a null model, and nulls were skipped above, so
            // the non-null assertion holds; batch messages are always marked pending and not
            // deleted.
            val msg = convertChatMsg(assumerId, model, pending = true, isDelete = false)!!
            val quotedMsg = msg.quotedMsg
            // The quoted copy gets the outer message's senderUid, which holds the chat id. It is
            // collected separately and also stays attached to the outer entity.
            if (quotedMsg != null) {
                quotedMsg.senderUid = msg.senderUid
                quoteMsgList.add(quotedMsg)
            }
            allMsgList.add(msg)
        }
        return Pair(allMsgList, quoteMsgList)
    }

    @Suppress("UNCHECKED_CAST")
    private fun parseJsonMap(str: String): HashMap<String, Any>? {
        // The safe cast yields null when the parsed value is not a HashMap, and callers treat that
        // the same as an empty map.
        return KIMJsonUtil.fromJson(str, HashMap::class.java) as? HashMap<String, Any>
    }

    @JvmStatic
    fun convertChatMsg(assumerId: String, msg: MsgModel.ChatMsg?, pending: Boolean, isDelete: Boolean): MsgEntity? {
        if (msg == null) {
            return null
        }
        val entity = MsgEntity()
        val identityModel = msg.senderIdentity
        // A missing identity is stored with "" and 0 defaults; if serialization returns null, an
        // empty string is stored instead.
        entity.senderIdentityJson = WJsonUtil.toJson(
            SenderIdentityModel(
                identityModel?.bizUid ?: "",
                identityModel?.type ?: 0,
                identityModel?.assumerBizUid ?: "",
            )
        ) ?: ""

        //revoke
        val recallInfo = msg.recallInfo
        //text
        val textMsg = msg.textMsg
        //file
        val fileMsg = msg.fileMsg
        //image
        val imageMsg = msg.imageMsg
        //语音
        val voiceMsg = msg.voiceMsg
        val videoMsg = msg.videoMsg
        val mergeForwardMsg = msg.mergeForwardMsg
        //图文
        val elements = msg.elements

        val customizeMsg = msg.customizeMsg

        val cardMsg = msg.cardMsg

        val appCustomizeMsg = msg.appCustomizeMsg

        var thumbnailUrl = ""
        // Only the first non-null body in this order is stored, so a recalled message keeps its
        // recall info rather than its text. A message with both text and elements keeps only the
        // text, and a message with no body leaves thumbnailUrl as "".
        when {
            recallInfo != null -> {
                //revoke
                thumbnailUrl = KIMJsonUtil.toJson(recallInfo)
            }
            textMsg != null -> {
                //text
                thumbnailUrl = KIMJsonUtil.toJson(textMsg)
            }
            fileMsg != null -> {
                //file
                thumbnailUrl = KIMJsonUtil.toJson(fileMsg)
            }
            imageMsg != null -> {
                //image
                thumbnailUrl = KIMJsonUtil.toJson(imageMsg)
            }
            voiceMsg != null -> {
                //语音
                thumbnailUrl = KIMJsonUtil.toJson(voiceMsg)
            }
            videoMsg != null -> {
                thumbnailUrl = KIMJsonUtil.toJson(videoMsg)
            }
            mergeForwardMsg != null -> {
                thumbnailUrl = KIMJsonUtil.toJson(mergeForwardMsg)
            }
            elements != null -> {
                //图文
                thumbnailUrl = KIMJsonUtil.toJson(elements)
            }
            customizeMsg != null -> {
                thumbnailUrl = KIMJsonUtil.toJson(customizeMsg)
            }
            cardMsg != null -> {
                thumbnailUrl = KIMJsonUtil.toJson(cardMsg)
            }
            appCustomizeMsg != null -> {
                thumbnailUrl = KIMJsonUtil.toJson(appCustomizeMsg)
            }
        }

        val notices = msg.msgNotices
        // tag is written only when notices exist; otherwise the entity keeps its default tag.
        if (!notices.isNullOrEmpty()) {
            entity.tag = KIMJsonUtil.toJson(notices)
        }
        entity.thumbnailUrl = thumbnailUrl
        entity.deleted = isDelete
        val msgConfig = msg.msgConfig
        if (msgConfig != null) {
            // The flags are stored inverted: markUnread=true gives starred=false. Without a
            // config, both flags default to true.
            entity.starred = !msgConfig.markUnread
            entity.mentionedAll = !msgConfig.markRecentChat
        } else {
            entity.starred = true
            entity.mentionedAll = true
        }
        // Columns are reused for model fields: senderUid holds the chat id, expireTime the
        // sequence number and bizId the message id.
        entity.senderUid = msg.chatId
        entity.expireTime = msg.seq
        entity.bizId = msg.msgId
        val extra = msg.extra
        if (extra != null) {
            entity.atUids = extra
        }
        val accId = msg.extAttrs
        // Extension attributes go into forwardFrom as JSON only when the map has entries; an empty
        // map leaves the column untouched.
        if (accId != null) {
            if (accId.isNotEmpty()) {
                entity.forwardFrom = KIMJsonUtil.toJson(msg.extAttrs)
            }
        }
        entity.pending = pending
        entity.content = msg.sender
        // fileSize holds the same sequence number as expireTime.
        entity.fileSize = msg.seq
        entity.msgType = KIMMsgTypeUtil.convertMsgType(msg.msgType)
        entity.messageText = msg.cid
        // hasRead carries the recall flag, and coverUrl gets the recall operator only when the
        // message is recalled and recall info is present.
        entity.hasRead = msg.recall
        if (msg.recall && msg.recallInfo != null) {
            entity.coverUrl = msg.recallInfo.operator
        }
        entity.editTime = msg.pos
        entity.chatSeq = msg.msgVersion
        //当前的时间戳
        entity.createTime = KIMDependencies.getMsgBlockNodeCheckTaskManager().serverTime
        msg.replyMsg?.let {
            entity.sourceChannel = it.refMsgId
            // The reply is converted with the same pending and delete flags; recursion goes as
            // deep as the chain of nested replies.
            entity.quotedMsg = convertChatMsg(assumerId, it.chatMsg, pending, isDelete)
        }
        msg.msgReadStatus?.let {
            entity.linkUrl = KIMJsonUtil.toJson(it)
        }
        msg.quickReply?.let {
            entity.msgId = KIMJsonUtil.toJson(it)
        }
        // urgent is the inverse of invisible, so a visible message is stored with urgent=true.
        entity.urgent = !msg.invisible
        msg.msgStreaming?.let {
            entity.senderId = KIMJsonUtil.toJson(it)
        }
        msg.msgDeleteInfo?.let {
            entity.extra = KIMJsonUtil.toJson(it)
        }
        return entity
    }

    /**
     * Returns true when the locally recorded AI attribute version is lower than the version in the
     * stored proto JSON. For example, local "1" with proto version 3 gives true, and local "3"
     * with version 3 gives false. A missing map, an unparsable proto or version 0 gives false.
     */
    fun isAiExtVersionSmaller(ext: String): Boolean {
        try {
            val aiExtMap = parseJsonMap(ext)
            if (aiExtMap.isNullOrEmpty())
                return false
            // A missing "ai_ext_attr_all" key is passed on as an empty string, and a null parse
            // result returns false.
            val aiExtProto: AiExtAttrs = ProtoJsonUtil.json2Proto((aiExtMap["ai_ext_attr_all"] ?: "").toString(), AiExtAttrs.newBuilder()) as AiExtAttrs?
                ?: return false
            if (aiExtProto.version == 0L)
                return false
            // The Long version is narrowed to Int before it is compared with the local value.
            val aiExtProtoVersion = aiExtProto.version.toInt()

            // a stored local version that is not a string counts as 0
            val localVersion = aiExtMap["ai_ext_attr_local_version"] ?: "0"
            // A non-numeric string makes parseInt throw, which lands in the catch below and
            // returns true.
            val aiLocalVersion = (localVersion as? String)?.let { Integer.parseInt(it) } ?: 0
            return aiLocalVersion < aiExtProtoVersion
        } catch (e: Exception) {
            WLog.logError("MsgRepositoryUtil", "extAiAttrLocalVersionIsSmaller err:${e.stackTraceToString()}")
            // Any failure counts as "smaller", so the caller treats the local copy as out of date.
            return true
        }
    }

    @JvmStatic
    fun buildAiExtAttrMap(msg: ChatMsg): HashMap<String, String> {
        if (!msg.hasAiExtAttrs()) {
            return hashMapOf()
        }

        val aiExt = msg.aiExtAttrs
        val ret = hashMapOf<String, String>()
        ret["providers"] = aiExt.providers
        ret["ai_ext_attr_all"] = ProtoJsonUtil.proto2Json(aiExt)
        ret["ai_ext_attr_local_version"] = 1.toString()
        return ret
    }

    @JvmStatic
    fun convertProtoMsg(assumerId: String, msg: ChatMsg?, pending: Boolean): MsgEntity? {
        if (msg == null) {
            return null
        }
        val entity = MsgEntity()
        entity.senderIdentityJson = WJsonUtil.toJson(
            SenderIdentityModel(
                msg.senderIdentity?.bizUid ?: "",
                msg.senderIdentity?.type?.number ?: 0,
                msg.senderIdentity?.assumerBizUid ?: "",
            )
        ) ?: ""

        var thumbnailUrl = ""
        when {
            // Same body priority as convertChatMsg; each proto part is wrapped in its model class
            // first, so the stored JSON has the same shape on both paths.
            msg.hasRecallInfo() -> {
                //revoke
                thumbnailUrl = KIMJsonUtil.toJson(MsgModel.RecallInfo(msg.recallInfo))
            }
            msg.hasTextMsg() -> {
                //text
                thumbnailUrl = KIMJsonUtil.toJson(MsgModel.TextMsg(msg.textMsg))
            }
            msg.hasFileMsg() -> {
                //file
                thumbnailUrl = KIMJsonUtil.toJson(MsgModel.FileMsg(msg.fileMsg))
            }
            msg.hasImgMsg() -> {
                //image
                thumbnailUrl = KIMJsonUtil.toJson(MsgModel.ImageMsg(msg.imgMsg))
            }
            msg.hasVoiceMsg() -> {
                //语音
                thumbnailUrl = KIMJsonUtil.toJson(MsgModel.VoiceMsg(msg.voiceMsg))
            }
            msg.hasVideoMsg() -> {
                thumbnailUrl = KIMJsonUtil.toJson(MsgModel.VideoMsg(msg.videoMsg))
            }
            msg.hasMfMsg() -> {
                thumbnailUrl = KIMJsonUtil.toJson(MsgModel.MergeForwardMsg(msg.mfMsg))
            }
            msg.hasElementMsg() -> {
                //图文
                thumbnailUrl = KIMJsonUtil.toJson(MsgModel.Elements(msg.elementMsg))
            }
            msg.hasCustomizeMsg() -> {
                thumbnailUrl = KIMJsonUtil.toJson(MsgModel.CustomizeMsg(msg.customizeMsg))
            }
            msg.hasCardMsg() -> {
                thumbnailUrl = KIMJsonUtil.toJson(CardMsg(msg.cardMsg))
            }
            msg.hasAppCustomizeMsg() -> {
                thumbnailUrl = KIMJsonUtil.toJson(MsgModel.AppCustomizeMsg(msg.appCustomizeMsg))
            }
        }

        // Notices come from the whole proto message rather than from a list field.
        val notices = MsgNotice.convertProto(msg)
        if (!notices.isNullOrEmpty()) {
            entity.tag = KIMJsonUtil.toJson(notices)
        }
        entity.thumbnailUrl = thumbnailUrl
        if (msg.hasMsgConfig()) {
            entity.starred = !msg.msgConfig.unmarkUnread
            entity.mentionedAll = !msg.msgConfig.unmarkRecentChat
        } else {
            entity.starred = true
            entity.mentionedAll = true
        }
        entity.senderUid = msg.chatId.toString()
        entity.expireTime = msg.seq
        entity.bizId = msg.msgId.toString()
        msg.extra?.let {
            entity.atUids = msg.extra
        }

        // forwardFrom holds the derived AI attribute map rather than raw extension attributes, and
        // only when the message has them.
        val map = buildAiExtAttrMap(msg)
        if (!map.isNullOrEmpty()) {
            entity.forwardFrom = KIMJsonUtil.toJson(map)
        }
        entity.pending = pending
        entity.content = msg.sender
        entity.fileSize = msg.seq
        entity.msgType = KIMMsgTypeUtil.convertMsgType(msg.msgType)
        entity.messageText = msg.cid
        entity.hasRead = msg.recall //标识是否撤回
        if (msg.recall && msg.recallInfo != null) {
            entity.coverUrl = msg.recallInfo.operator
        }
        entity.editTime = msg.pos
        entity.chatSeq = msg.msgVersion
        //当前的时间戳
        entity.createTime = KIMDependencies.getMsgBlockNodeCheckTaskManager().serverTime
        if (msg.hasReplyMsg()) {
            // The numeric reference id is turned into a string for sourceChannel.
            entity.sourceChannel = "" + msg.replyMsg.refMsgId
            entity.quotedMsg = convertProtoMsg(assumerId, msg.replyMsg.refMsg, pending)
        }

        if (msg.hasMsgStatus()) {
            entity.linkUrl = KIMJsonUtil.toJson(MsgReadStatus(msg.msgStatus))
        }
        if (msg.hasMsgReply()) {
            // These three columns use WJsonUtil, while the model path serializes the same parts
            // with KIMJsonUtil.
            entity.msgId = WJsonUtil.toJson(MessageQuickReply(msg.msgReply))
        }
        entity.urgent = !msg.invisible
        if (msg.hasStreaming()) {
            entity.senderId = WJsonUtil.toJson(MsgStreamingResp(msg.streaming))
        }
        if (msg.hasDelete()) {
            val del = msg.delete
            entity.extra = WJsonUtil.toJson(MsgDeleteInfo(del.deleted, del.time))
        }
        return entity
    }

    /**
     * Returns the new message's content as JSON, with the local file and cover paths copied over
     * from the stored message so downloaded files stay linked after a refresh. If the stored
     * content is null, the new content is kept as it is; if the new content is null, the result is
     * "".
     */
    fun mergeContentJson(newMsg: MsgEntity, localMsg: MsgEntity): String {
        val localMessageContent = KIMMessage(localMsg).content
        val currMessageContent = KIMMessage(newMsg).content
        if (localMessageContent != null && currMessageContent != null) {
            currMessageContent.setLocalPath(localMessageContent.getLocalPath())
            currMessageContent.setCoverLocalPath(localMessageContent.getCoverLocalPath())
        }
        return currMessageContent?.let { WJsonUtil.toJson(it) } ?: ""
    }
}
