/*
 * Copies a proto chat message into ChatMsg, a Serializable model. Each optional payload is built
 * only when the proto's has-check is true, so an absent payload is null instead of a proto default
 * instance. Each payload class copies its proto fields one by one in its constructor and names
 * them with @SerializedName for JSON storage. ReplyMsg nests a full ChatMsg for the quoted
 * message, so conversion recurses into it. Lists and maps are copied into new ArrayList and
 * HashMap instances.
 */
package com.velberia.kim.core.service.model

import com.google.gson.annotations.SerializedName
import com.velberia.kim.core.model.ws.SenderIdentityModel
import com.velberia.kim.core.repository.MsgRepositoryUtil
import java.io.Serializable

/**
 * The SDK form of a chat message and its payloads, copied from the proto messages. The payloads
 * are stored as JSON in the message rows, under the same names the KIM content classes
 * (KIMText, KIMFile, KIMImage ...) read back.
 */
class MsgModel {

    /**
     * The ids chatId and msgId become decimal strings through toString, while seq, pos and ctime
     * stay Long. For example, a msgId of 1024 becomes "1024".
     */
    class ChatMsg(msg: com.velberia.kim.proto.kim.msg.v3.ChatMsg) : Serializable {
        val chatId: String = msg.chatId.toString()
        val msgType: String = msg.msgType
        val cid: String = msg.cid
        val msgId: String = msg.msgId.toString()
        val seq: Long = msg.seq
        val pos: Long = msg.pos
        val ctime: Long = msg.ctime
        val sender: String = msg.sender
        val recall: Boolean = msg.recall
        /**
         * Null unless the proto carries recall info, even when recall is true.
         */
        val recallInfo: RecallInfo? = if (msg.hasRecallInfo()) RecallInfo(msg.recallInfo) else null
        val extra: String = msg.extra
        /**
         * Each of the payloads below is built only from a proto part that is set. A message
         * usually carries one of them, but nothing here enforces that.
         */
        val textMsg: TextMsg? = if (msg.hasTextMsg()) TextMsg(msg.textMsg) else null
        val fileMsg: FileMsg? = if (msg.hasFileMsg()) FileMsg(msg.fileMsg) else null
        val replyMsg: ReplyMsg? = if (msg.hasReplyMsg()) ReplyMsg(msg.replyMsg) else null
        val imageMsg: ImageMsg? = if (msg.hasImgMsg()) ImageMsg(msg.imgMsg) else null
        val voiceMsg: VoiceMsg? = if (msg.hasVoiceMsg()) VoiceMsg(msg.voiceMsg) else null
        val videoMsg: VideoMsg? = if (msg.hasVideoMsg()) VideoMsg(msg.videoMsg) else null
        val mergeForwardMsg: MergeForwardMsg? = if (msg.hasMfMsg()) MergeForwardMsg(msg.mfMsg) else null
        val elements: Elements? = if (msg.hasElementMsg()) Elements(msg.elementMsg) else null
        val customizeMsg: CustomizeMsg? = if (msg.hasCustomizeMsg()) CustomizeMsg(msg.customizeMsg) else null
        val isReply: Boolean = msg.isReply
        val msgConfig: MsgConfig? = if (msg.hasMsgConfig()) MsgConfig(msg.msgConfig) else null
        val cardMsg: CardMsg? = if (msg.hasCardMsg()) CardMsg(msg.cardMsg) else null
        val msgReadStatus: MsgReadStatus? = if (msg.hasMsgStatus()) MsgReadStatus(msg.msgStatus) else null
        /**
         * Built by MsgNotice.convertProto from the whole message rather than through a has-check.
         */
        val msgNotices: List<MsgNotice>? = MsgNotice.convertProto(msg)
        val quickReply: MessageQuickReply? = if (msg.hasMsgReply()) MessageQuickReply(msg.msgReply) else null
        val invisible: Boolean = msg.invisible
        val msgVersion: Long = msg.msgVersion
        val appCustomizeMsg: AppCustomizeMsg? =
            if (msg.hasAppCustomizeMsg()) AppCustomizeMsg(msg.appCustomizeMsg) else null
        val msgStreaming: MsgStreamingResp? = if (msg.hasStreaming()) MsgStreamingResp(msg.streaming) else null
        /**
         * Built by MsgRepositoryUtil.buildAiExtAttrMap from the whole message.
         */
        val extAttrs: HashMap<String, String>? = MsgRepositoryUtil.buildAiExtAttrMap(msg)
        /**
         * Passes typeValue, the raw enum number, so an identity type this build does not know
         * still keeps its number.
         */
        val senderIdentity: SenderIdentityModel? = if (msg.hasSenderIdentity()) {
            SenderIdentityModel(
                msg.senderIdentity.bizUid,
                msg.senderIdentity.typeValue,
                msg.senderIdentity.assumerBizUid
            )
        } else null
        /**
         * Keeps the deleted flag and time only when the proto has a delete part; otherwise this is
         * null.
         */
        val msgDeleteInfo: MsgDeleteInfo? =
            if (msg.hasDelete()) MsgDeleteInfo(msg.delete.deleted, msg.delete.time) else null
    }

    class RecallInfo(info: com.velberia.kim.proto.kim.msg.v3.RecallInfo) : Serializable {
        @SerializedName("operator")
        val operator: String = info.operator
    }

    class TextMsg(msg: com.velberia.kim.proto.kim.msg.v3.TextMsg) : Serializable {
        @SerializedName("text")
        val text: String = msg.text
    }

    class FileMsg(msg: com.velberia.kim.proto.kim.msg.v3.FileMsg) : Serializable {
        @SerializedName("name")
        val name: String = msg.name

        @SerializedName("store_key")
        val storeKey: String = msg.storeKey

        @SerializedName("method")
        val method: Int = msg.method

        @SerializedName("size")
        val size: Long = msg.size
    }

    class ImageMsg(msg: com.velberia.kim.proto.kim.msg.v3.ImageMsg) : Serializable {
        @SerializedName("store_key")
        val storeKey: String = msg.storeKey

        @SerializedName("method")
        val method: Int = msg.method

        @SerializedName("size")
        val size: Long = msg.size

        @SerializedName("format")
        val format: String = msg.format

        @SerializedName("width")
        val width: Int = msg.width

        @SerializedName("height")
        val height: Int = msg.height

        @SerializedName("thumbnail")
        val thumbnail: String = msg.thumbnail

        @SerializedName("name")
        val name: String = msg.name
    }

    class VoiceMsg(msg: com.velberia.kim.proto.kim.msg.v3.VoiceMsg) : Serializable {
        @SerializedName("store_key")
        val storeKey: String = msg.storeKey

        @SerializedName("method")
        val method: Int = msg.method

        @SerializedName("size")
        val size: Long = msg.size

        @SerializedName("format")
        val format: String = msg.format

        /**
         * Holds the proto's codec under the JSON name "codes". Stored rows and their readers use
         * that exact name, so it must not change alone.
         */
        @SerializedName("codes")
        val codes: String = msg.codec

        @SerializedName("duration")
        val duration: Long = msg.duration

        @SerializedName("sample_rate")
        val sampleRate: Int = msg.sampleRate

        @SerializedName("sample_bits")
        val sampleBits: Int = msg.sampleBits

        @SerializedName("channel")
        val channel: Int = msg.channel
    }

    class VideoMsg(msg: com.velberia.kim.proto.kim.msg.v3.VideoMsg) : Serializable {
        @SerializedName("store_key")
        val storeKey: String = msg.storeKey

        @SerializedName("method")
        val method: Int = msg.method

        @SerializedName("size")
        val size: Long = msg.size

        @SerializedName("format")
        val format: String = msg.format

        @SerializedName("codec")
        val codec: String = msg.codec

        @SerializedName("duration")
        val duration: Long = msg.duration

        @SerializedName("cover_store_key")
        val coverStoreKey: String = msg.coverStoreKey

        @SerializedName("cover_width")
        val coverWidth: Int = msg.coverWidth

        @SerializedName("cover_height")
        val coverHeight: Int = msg.coverHeight

        @SerializedName("name")
        val name: String = msg.name
    }

    class ReplyMsg(msg: com.velberia.kim.proto.kim.msg.v3.ReplyMsg) : Serializable {
        /**
         * Kept as a decimal string like msgId. The quoted message is converted recursively into a
         * full ChatMsg, or null when the proto sends only the id.
         */
        val refMsgId: String = msg.refMsgId.toString()
        val chatMsg: ChatMsg? = if (msg.hasRefMsg()) ChatMsg(msg.refMsg) else null
    }

    class MergeForwardMsg(msg: com.velberia.kim.proto.kim.msg.v3.MergeForwardMsg) : Serializable {
        @SerializedName("title")
        val title: String = msg.title

        /**
         * Copied into a new HashMap keyed by language, empty when the proto has no entries.
         */
        @SerializedName("title_i18n")
        val titleI18n: Map<String, String> = HashMap(msg.titleI18NMap)

        @SerializedName("start_time")
        val startTime: Long = msg.startTime

        @SerializedName("end_time")
        val endTime: Long = msg.endTime

        @SerializedName("msg_previews")
        val msgPreviews: List<MsgPreview> = msg.msgPreviewsList.map { MsgPreview(it) }

        /**
         * Copied into a new ArrayList in proto order.
         */
        @SerializedName("msg_ids")
        val msgIds: List<Long> = ArrayList(msg.msgIdsList)
    }

    class MsgPreview(preview: com.velberia.kim.proto.kim.msg.v3.MsgPreview) : Serializable {
        @SerializedName("name")
        val name: String = preview.name

        @SerializedName("ctime")
        val ctime: Long = preview.ctime

        /**
         * This class mixes camelCase JSON names (msgId, contentPreviews) with snake_case ones
         * (name_i18n). Each must stay as written to match stored rows.
         */
        @SerializedName("msgId")
        val msgId: Long = preview.msgId

        @SerializedName("sender")
        val sender: String = preview.sender

        @SerializedName("contentPreviews")
        val contentPreviews: String = preview.contentPreviews

        @SerializedName("name_i18n")
        val nameI18n: Map<String, String> = HashMap(preview.nameI18NMap)

        @SerializedName("contentPreviews_i18n")
        val contentPreviewsI18n: Map<String, String> = HashMap(preview.contentPreviewsI18NMap)
    }

    /**
     * Carries the tag plus a text or image part, each null when the proto element does not set it.
     */
    class Element(element: com.velberia.kim.proto.kim.msg.v3.Element) : Serializable {
        @SerializedName("tag")
        val tag: String = element.tag

        @SerializedName("text_msg")
        val textMsg: TextMsg? = if (element.hasTextMsg()) TextMsg(element.textMsg) else null

        @SerializedName("img_msg")
        val imageMsg: ImageMsg? = if (element.hasImgMsg()) ImageMsg(element.imgMsg) else null
    }

    class Elements(elements: com.velberia.kim.proto.kim.msg.v3.Elements) : Serializable {
        /**
         * Elements are converted in proto order; an empty proto list gives an empty list.
         */
        @SerializedName("emt")
        val emt: List<Element> = elements.emtList.map { Element(it) }
    }

    class CustomizeMsg(msg: com.velberia.kim.proto.kim.msg.v3.CustomizeMsg) : Serializable {
        @SerializedName("customize_type")
        val customizeType: String = msg.customizeType

        @SerializedName("content")
        val content: String = msg.content
    }

    class AppCustomizeMsg(msg: com.velberia.kim.proto.kim.msg.v3.AppCustomizeMsg) : Serializable {
        @SerializedName("customize_type")
        val customizeType: String = msg.customizeType

        @SerializedName("content")
        val content: String = msg.content

        @SerializedName("msg_desc")
        val msgDesc: String = msg.msgDesc
    }

    /**
     * Holds the flags the sender chose; the proto sends their negation.
     */
    class MsgConfig(config: com.velberia.kim.proto.kim.msg.v3.MsgConfig) : Serializable {
        /**
         * Negates the proto flag. An unset unmarkUnread is false by proto default, so markUnread
         * is true; markRecentChat works the same way.
         */
        val markUnread: Boolean = !config.unmarkUnread
        val markRecentChat: Boolean = !config.unmarkRecentChat
    }
}
