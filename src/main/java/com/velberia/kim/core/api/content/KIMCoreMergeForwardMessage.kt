/*
 * Holds the content of a merged forward: a title, the ids of the forwarded messages, a preview of
 * each one and the time range they span. Gson serializes it under the annotated names. The
 * secondary constructor fills it from a KIMMergeForward and turns each of that model's previews
 * into a nested KIMCoreMsgPreview. ForwardResult turns a ForwardBatchResult into the sent
 * KIMCoreMessage objects plus one FailureDesc per failed chat. equals and hashCode use the same
 * fields, so instances compare by value.
 */
package com.velberia.kim.core.api.content

import com.google.gson.annotations.SerializedName
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.model.KIMMergeForward
import com.velberia.kim.core.model.MessageType
import com.velberia.kim.core.service.model.ForwardBatchResult
import java.io.Serializable
import java.util.Objects

/**
 * 概述：合并转发的消息
 */
class KIMCoreMergeForwardMessage() : KIMCoreMessageContent() {

    /**
     * 标题
     */
    @SerializedName("title") var title: String? = ""
        set(value) {
            // Null is stored as an empty string, so any assignment made through this setter never
            // leaves title null.
            field = value ?: ""
        }

    /**
     * 消息id列表
     */
    @SerializedName("msgIds")
    private var msgIdsField: MutableList<Long>? = mutableListOf()
    /**
     * Public view of the serialized list. Reading gives an empty list when the backing field is
     * null, but that list is new and is not stored. Writing null stores a new empty list.
     */
    var msgIds: MutableList<Long>?
        get() = msgIdsField ?: mutableListOf()
        set(value) { msgIdsField = value ?: mutableListOf()}

    /**
     * 消息预览列表
     */
    @SerializedName("msgPreview") var msgPreview: MutableList<KIMCoreMsgPreview> = mutableListOf()

    /**
     * Ordinal of the MessageType that type() returns, written to JSON as content_type. type() runs
     * while the object is being built and returns a constant here; the number shifts if
     * MessageType's constants are reordered.
     */
    @SerializedName("content_type")
    val contentType: Int = type().ordinal

    /**
     * 转发消息的开始时间
     */
    @SerializedName("startTime") var startTime: Long = 0

    /**
     * 转发消息的结束时间
     */
    @SerializedName("endTime") var endTime: Long = 0

    /**
     * 获取合并转发消息的类型
     */
    override fun type(): MessageType {
        return MessageType.TYPE_MERGE
    }

    /**
     * Copies the scalar fields through the setters above, so a null title becomes an empty string
     * and null msgIds becomes an empty list. A null or empty preview list leaves msgPreview empty;
     * otherwise each KIMMsgPreview is converted in order and appended.
     */
    constructor(mergeForward: KIMMergeForward) : this() {
        this.title = mergeForward.title
        this.msgIds = mergeForward.msgIds
        this.startTime = mergeForward.startTime
        this.endTime = mergeForward.endTime
        mergeForward.msgPreview?.let { mp ->
            if (mp.isNotEmpty()) {
                mp.forEach {
                    this.msgPreview.add(KIMCoreMsgPreview(it))
                }
            }
        }
    }

    /**
     * Returns a new empty list on every call; this content names no users.
     */
    override fun userIds(): MutableList<String> {
        return mutableListOf()
    }

    /**
     * Serializable copy of one forwarded message's preview; each of the three string setters turns
     * null into an empty string.
     */
    class KIMCoreMsgPreview() : Serializable {
        /**
         * 消息id
         */
        @SerializedName("msgId") var msgId: Long = 0
        /**
         * 消息发送者的id
         */
        @SerializedName("sender") var sender: String? = ""
            set(value) {
                field = value ?: ""
            }
        /**
         * 消息发送人的名称
         */
        @SerializedName("name") var name: String? = ""
            set(value) {
                field = value ?: ""
            }
        /**
         * 消息内容预览
         */
        @SerializedName("contentPreviews") var contentPreviews: String? = ""
            set(value) {
                field = value ?: ""
            }
        /**
         * 消息创建时间
         */
        @SerializedName("ctime") var ctime: Long = 0

        /**
         * Copies all five fields from the model preview; the string fields pass through the
         * null-to-empty setters.
         */
        constructor(msgPreview: KIMMergeForward.KIMMsgPreview) : this() {
            this.msgId = msgPreview.msgId
            this.sender = msgPreview.sender
            this.name = msgPreview.name
            this.contentPreviews = msgPreview.contentPreviews
            this.ctime = msgPreview.ctime
        }

        /**
         * Requires the exact same class, so a subclass instance is never equal, then compares all
         * five fields; hashCode below hashes the same five.
         */
        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o == null || KIMCoreMsgPreview::class.java != o.javaClass) return false
            val that = o as KIMCoreMsgPreview
            return msgId == that.msgId && ctime == that.ctime && sender == that.sender && name == that.name && contentPreviews == that.contentPreviews
        }

        override fun hashCode(): Int {
            return Objects.hash(msgId, sender, name, contentPreviews, ctime)
        }

        override fun toString(): String {
            return "KIMCoreMsgPreview{" +
                    "msgId=" + msgId +
                    ", sender='" + sender + '\''.toString() +
                    ", name='" + name + '\''.toString() +
                    ", contentPreviews='" + contentPreviews + '\''.toString() +
                    ", ctime=" + ctime +
                    '}'.toString()
        }
    }

    /**
     * Requires the exact same class, then compares every serialized field. The lists are compared
     * element by element, and the previews through KIMCoreMsgPreview.equals. hashCode uses the
     * same six fields, so equal messages get equal hashes.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || KIMCoreMergeForwardMessage::class.java != o.javaClass) return false
        val that = o as KIMCoreMergeForwardMessage
        return startTime == that.startTime && endTime == that.endTime && title == that.title && msgIds == that.msgIds && msgPreview == that.msgPreview && contentType == that.contentType
    }

    override fun hashCode(): Int {
        return Objects.hash(title, msgIds, startTime, endTime, msgPreview, contentType)
    }

    override fun toString(): String {
        return "KIMCoreMergeForwardMessage{" +
                "title='" + title + '\''.toString() +
                ", msgIds=" + msgIds +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", msgPreview=" + msgPreview +
                ", contentType=" + contentType +
                '}'.toString()
    }


    /**
     * Result of a batch forward. A null result leaves both lists empty; otherwise each failure
     * description becomes a FailureDesc and each returned message becomes a KIMCoreMessage, in
     * source order.
     */
    class ForwardResult(result: ForwardBatchResult?) : Serializable {
        @SerializedName("suss_msgs") var msgs: MutableList<KIMCoreMessage> = mutableListOf()
        @SerializedName("fail_chats") var failChats: MutableList<FailureDesc> = mutableListOf()

        init {
            if (result != null) {
                result.failedDesc.forEach {
                    this.failChats.add(FailureDesc(it))
                }
                result.msgs.forEach {
                    val kimMessage = KIMCoreMessage(it)
                    // One flag for the whole batch: every message gets the same value, true
                    // exactly when the result's assumerId is non-empty.
                    kimMessage.isFromAssumerChat = result.assumerId.isNotEmpty()
                    this.msgs.add(kimMessage)
                }
            }
        }
    }

    /**
     * Copies chatId, msgId and errMsg once, at construction. There are no annotations, so Gson
     * uses these property names as the JSON keys.
     */
    class FailureDesc(failureDesc: ForwardBatchResult.FailureDesc) : Serializable {
        var chatId : String = failureDesc.chatId
        var msgId: String = failureDesc.msgId
        var errMsg: String? = failureDesc.errMsg
    }
}
