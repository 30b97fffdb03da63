/*
 * Defines the chat message model and the small value types nested in it: send status, recall,
 * read, delete, message and push settings, and forward parameters. Gson reads and writes all of
 * them through their @SerializedName keys, and they are also Java Serializable. The secondary
 * constructor builds a full message from a KIMMessage, and it fills the nested status, recall,
 * quoted message, read status and notice list along the way. copy() duplicates a message for
 * separate editing. equals and hashCode cover one fixed set of fields, isSameById matches messages
 * by local or message id, and compareTo sorts by sendTime and then by pos.
 */
package com.velberia.kim.core.api

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.velberia.kim.core.Constant
import com.velberia.kim.core.api.content.KIMCoreMessageContent
import com.velberia.kim.core.api.content.KIMCoreTextMessage
import com.velberia.kim.core.api.content.KIMCoreUnKnowMessage
import com.velberia.kim.core.model.KIMDeleteInfo
import com.velberia.kim.core.model.KIMMessage
import com.velberia.kim.core.model.KIMMsgReadStatus
import com.velberia.kim.core.utils.KIMCollectionUtil
import com.velberia.kim.core.utils.KIMJsonUtil
import com.velberia.kim.core.utils.KIMMsgTypeUtil
import java.io.Serializable
import java.util.Objects

/**
 * IM 消息
 */
class KIMCoreMessage : Comparable<KIMCoreMessage>, Serializable {

    @SerializedName("id")
    var id: Long = 0

    @SerializedName("msgId")
    var msgId: String = ""
        set(value) {
            field = value ?: ""
        }

    @SerializedName("content")
    var content: KIMCoreMessageContent = KIMCoreUnKnowMessage()
        set(value) {
            field = value ?: KIMCoreUnKnowMessage()
        }

    @SerializedName("chatId")
    var chatId: String = ""
        set(value) {
            field = value ?: ""
        }

    @SerializedName("senderUid")
    var senderUid: String = ""
        set(value) {
            field = value ?: ""
        }

    @SerializedName("assumeId")
    var assumeId: String = ""

    @SerializedName("assumeUserUid")
    var assumeUserUid: String = ""

    @SerializedName("msgNotices")
    var msgNotices: List<KIMCoreMsgNotice> = ArrayList()
        set(value) {
            field = value ?: ArrayList()
        }

    @SerializedName("ext")
    var ext: String = ""
        set(value) {
            field = value ?: ""
        }

    @Constant.MSG_TYPE
    @SerializedName("msgType")
    var msgType: String = "kim-text"
        set(value) {
            field = value ?: ""
        }

    @SerializedName("localId")
    var localId = ""
        set(value) {
            field = value ?: ""
        }

    //快捷回复
    @SerializedName("quickReply")
    var quickReply = KIMCoreMessageQuickReply(ArrayList())
        set(value) {
            field = value ?: KIMCoreMessageQuickReply(ArrayList())
        }

    @SerializedName("isFromAssumerChat")
    var isFromAssumerChat = false

    @SerializedName("sendTime")
    var sendTime: Long = 0

    /**
     * Tie-breaker in compareTo when two messages share the same sendTime.
     */
    @SerializedName("pos")
    var pos: Long = 0

    @SerializedName("sendStatus")
    var sendStatus: KIMCoreMessageStatus? = null

    //撤回信息
    @SerializedName("recallInfo")
    private var recallInfo: KIMCoreRecallInfo? = null

    //引用的消息
    @SerializedName("refMsg")
    var refMsg: KIMCoreMessage? = null

    /**
     * Private, so it can only be changed through setSeq, copy or the KIMMessage constructor. A
     * value of 0 makes isLocal true, and isReply reads this field on the quoted message.
     */
    @SerializedName("seq")
    private var seq: Long = 0

    //扩展字段
    @SerializedName("ext_attrs")
    var extAttrs: HashMap<String, String>? = null

    @SerializedName("messageConfig")
    var messageConfig: KIMCoreMessageConfig? = null

    //Push配置信息
    @SerializedName("pushConfig")
    var pushConfig: KIMCorePushConfig? = null

    //消息已读信息
    @SerializedName("readStatus")
    var readStatus: KIMCoreMessageReadStatus? = null

    @SerializedName("invisible")
    var isInvisible = false

    @SerializedName("msgVersion")
    var msgVersion = 0L

    @SerializedName("isUserRetry")
    var isUserRetry = false

    @SerializedName("streaming")
    var streaming: KIMCoreMessageStreaming? = null

    @SerializedName("deleteInfo")
    var deleteInfo: KIMCoreDeleteInfo? = null


    /**
     * Delete marker for a message. equals and hashCode use both fields, so two instances with the
     * same flag and time are equal.
     */
    class KIMCoreDeleteInfo : Serializable {
        // 是否删除
        @SerializedName("deleted")
        var deleted: Boolean = false

        @SerializedName("time")
        var time: Long = 0L

        constructor()

        /**
         * 拷贝一个新的
         */
        fun copy(): KIMCoreDeleteInfo {
            // Builds a separate instance field by field, so changing the copy leaves the source
            // unchanged.
            with(KIMCoreDeleteInfo()) {
                time = this@KIMCoreDeleteInfo.time
                deleted = this@KIMCoreDeleteInfo.deleted
                return this
            }
        }

        override fun equals(other: Any?): Boolean {
            return when {
                this === other -> true
                javaClass != other?.javaClass -> false
                else -> with(other as KIMCoreDeleteInfo) {
                    when {
                        deleted != this@KIMCoreDeleteInfo.deleted -> false
                        time != this@KIMCoreDeleteInfo.time -> false
                        else -> true
                    }
                }
            }
        }

        override fun hashCode(): Int {
            // Uses Java Boolean and Long hashes. For example, deleted=true and time=0 give 1231*31
            // + 0 = 38161.
            return (deleted.hashCode() * 31 + time.hashCode())
        }

        /**
         * Copies the two values from the model-layer delete info. The new instance keeps no
         * reference to the source object.
         */
        constructor(deleteInfo: KIMDeleteInfo) {
            this.deleted = deleteInfo.deleted
            this.time = deleteInfo.time
        }
    }


    /**
     * Read receipt summary. bizUids is left out of both equals and hashCode, so two statuses that
     * differ only in bizUids compare equal.
     */
    class KIMCoreMessageReadStatus : Serializable {

        @SerializedName("total")
        var total: Int = 0

        @SerializedName("unread")
        var unread: Int = 0

        @SerializedName("is_read")
        var isRead = false

        @SerializedName("biz_uids")
        var bizUids: List<String> = ArrayList()

        // 已读用户
        @SerializedName("read_users")
        var readUsers: List<String> = ArrayList()

        // 已读@用户
        @SerializedName("mention_read_users")
        var mentionReadUsers: List<String> = ArrayList()

        constructor(total: Int, unread: Int, isRead: Boolean) {
            this.total = total
            this.unread = unread
            this.isRead = isRead
        }

        /**
         * A null bizUids is stored as an empty list, so readers never see null here.
         */
        constructor(total: Int, unread: Int, isRead: Boolean, bizUids: List<String>?) : this(total, unread, isRead) {
            this.bizUids = bizUids ?: ArrayList()
        }

        override fun equals(other: Any?): Boolean {
            return when {
                this === other -> true
                javaClass != other?.javaClass -> false
                else -> with(other as KIMCoreMessageReadStatus) {
                    when {
                        total != this@KIMCoreMessageReadStatus.total -> false
                        unread != this@KIMCoreMessageReadStatus.unread -> false
                        isRead != this@KIMCoreMessageReadStatus.isRead -> false
                        // Both user lists are compared by content here, as hashCode hashes
                        // their contents.
                        mentionReadUsers != this@KIMCoreMessageReadStatus.mentionReadUsers -> false
                        readUsers != this@KIMCoreMessageReadStatus.readUsers -> false
                        else -> true
                    }
                }
            }
        }

        override fun hashCode(): Int {
            return Objects.hash(total, unread, isRead, mentionReadUsers, readUsers)
        }

        /**
         * Each nullable list from the source becomes an empty list when it is null.
         */
        constructor(other: KIMMsgReadStatus) {
            this.isRead = other.isRead
            this.unread = other.unread
            this.total = other.total
            this.bizUids = other.bizUids ?: ArrayList()
            this.mentionReadUsers = other.mentionReadUsers ?: ArrayList()
            this.readUsers = other.readUsers ?: ArrayList()
        }
    }


    // 本地 id 非空且相同，并且会话和发送者一致时视为同一条消息
    private fun isSameCid(that: KIMCoreMessage?) = when {
        that == null -> false
        // An empty local id on either side never matches, even when both sides are empty. For
        // example, localId "L1" in chat "c" from "u" matches only another "L1"/"c"/"u" message.
        this.localId.isNullOrEmpty() -> false
        that.localId.isNullOrEmpty() -> false
        this.localId != that.localId -> false
        this.chatId != that.chatId -> false
        senderUid != that.senderUid -> false
        else -> true
    }

    /**
     * A matching local id (see isSameCid) wins first. Otherwise msgIds are compared with
     * TextUtils.equals, and an empty msgId never counts as a match.
     */
    fun isSameById(that: KIMCoreMessage?) = when {
        that == null -> false
        isSameCid(that) -> true
        // When this msgId is empty and there is no local id match, the result is false even if the
        // other msgId is also empty.
        msgId.isEmpty() -> false
        TextUtils.equals(msgId, that.msgId) -> true
        else -> false
    }

    fun isRecall(): Boolean {
        // A message without recall info counts as not recalled.
        if (recallInfo != null) {
            return recallInfo!!.isRecall
        }
        return false
    }

    fun recallInfo(): KIMCoreRecallInfo? {
        return recallInfo
    }

    fun setRecallInfo(recallInfo: KIMCoreRecallInfo?) {
        this.recallInfo = recallInfo
    }

    fun setSeq(seq: Long) {
        this.seq = seq
    }

    fun isText() = content is KIMCoreTextMessage

    /**
     * Treated as local, meaning not yet given a sequence number, whenever seq is still 0.
     */
    fun isLocal() = seq == 0L

    fun isReply(): Boolean {
        // A quoted message counts as a reply target only when its own seq is non-zero. A quoted
        // message that is still local does not count.
        if (this.refMsg != null && refMsg!!.seq != 0L) {
            return true
        }
        return false
    }

    // 发送者与消息内容中涉及的用户，去重
    fun getUserIds(): List<String> {
        // The map keys act as a set, so duplicates collapse. The sender is always added, even when
        // senderUid is empty.
        val map: MutableMap<String, String> = HashMap()
        map[senderUid] = ""
        val userIds = content?.userIds()
        if (userIds.isNullOrEmpty() == false) {
            for (item in userIds) {
                map[item] = ""
            }
        }
        // The order follows HashMap iteration and is not defined. For example, sender "a" with
        // content users ["b","a"] yields "a" and "b" in either order.
        return ArrayList(map.keys)
    }

    /**
     * refMsg, streaming and deleteInfo get new objects through their own copy methods, and
     * extAttrs goes through KIMCollectionUtil.copyMap. Every other object field is assigned
     * directly and so shares its instance with the source.
     */
    fun copy(): KIMCoreMessage {
        return KIMCoreMessage().also {
            it.msgId = msgId
            it.id = id
            it.chatId = chatId
            it.ext = ext
            it.localId = localId
            // The copy refers to the same instance, so mutating content, sendStatus, readStatus
            // and the other directly assigned objects on the copy also changes the source.
            it.content = content
            it.isInvisible = isInvisible
            it.pos = pos
            it.sendTime = sendTime
            it.isUserRetry = isUserRetry
            it.messageConfig = messageConfig
            it.msgNotices = msgNotices
            it.msgVersion = msgVersion
            it.msgType = msgType
            it.pushConfig = pushConfig
            it.quickReply = quickReply
            it.readStatus = readStatus
            it.recallInfo = recallInfo
            // Recursive, so a chain of quoted messages is copied to its full depth.
            it.refMsg = refMsg?.copy()
            it.sendStatus = sendStatus
            it.senderUid = senderUid
            it.seq = seq
            it.streaming = streaming?.copy()
            it.extAttrs = KIMCollectionUtil.copyMap(extAttrs)
            it.assumeUserUid = assumeUserUid
            it.assumeId = assumeId
            it.isFromAssumerChat = isFromAssumerChat
            it.deleteInfo = deleteInfo?.copy()
        }
    }

    /**
     * Compares 14 fields. ext, localId, extAttrs, quickReply, configs, streaming, deleteInfo and
     * the flags are ignored, so messages that differ only in those are equal.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            null == other -> false
            javaClass != other.javaClass -> false
            else -> with(other as KIMCoreMessage) {
                when {
                    this@KIMCoreMessage.assumeId != this@with.assumeId -> false
                    this@KIMCoreMessage.assumeUserUid != this@with.assumeUserUid -> false
                    this@KIMCoreMessage.id != this@with.id -> false
                    this@KIMCoreMessage.sendTime != this@with.sendTime -> false
                    this@KIMCoreMessage.pos != this@with.pos -> false
                    this@KIMCoreMessage.msgId != this@with.msgId -> false
                    this@KIMCoreMessage.content != this@with.content -> false
                    this@KIMCoreMessage.chatId != this@with.chatId -> false
                    this@KIMCoreMessage.senderUid != this@with.senderUid -> false
                    this@KIMCoreMessage.sendStatus != this@with.sendStatus -> false
                    this@KIMCoreMessage.recallInfo != this@with.recallInfo -> false
                    this@KIMCoreMessage.readStatus != this@with.readStatus -> false
                    this@KIMCoreMessage.msgNotices != this@with.msgNotices -> false
                    this@KIMCoreMessage.seq != this@with.seq -> false
                    else -> true
                }
            }
        }
    }

    /**
     * Hashes the same 14 fields that equals compares, which keeps equal messages at equal hash
     * codes.
     */
    override fun hashCode(): Int {
        return Objects.hash(
            id,
            msgId,
            content,
            chatId,
            sendTime,
            senderUid,
            pos,
            sendStatus,
            recallInfo,
            msgNotices,
            seq,
            readStatus,
            assumeId,
            assumeUserUid
        )
    }

    /**
     * For example, sendTime 100 versus 200 gives -1. With equal sendTime of 100, pos 3 versus 5
     * gives -1 from the pos comparison, and equal pos gives 0.
     */
    override fun compareTo(other: KIMCoreMessage): Int {
        return if (sendTime == other.sendTime) pos.compareTo(other.pos) else {
            when {
                sendTime > other.sendTime -> 1
                else -> -1
            }
        }
    }

    constructor()

    /**
     * Maps a KIMMessage into this model. Later steps read fields assigned earlier, so the order of
     * assignments matters.
     */
    constructor(message: KIMMessage) : this() {
        id = message.localId
        msgId = message.clientKey ?: ""
        senderUid = message.appId ?: ""
        assumeUserUid = message.senderName ?: ""
        chatId = message.msgType ?: ""
        assumeId = message.senderId
        isFromAssumerChat = message.hasSender == true
        // An edited message takes its timestamp instead of its original sendTime. This chosen
        // value also feeds sendStatus.ctime and the compareTo order.
        sendTime = if (message.isEdited) {
            message.timestamp
        } else {
            message.sendTime
        }
        content = KIMCoreMessageContentFactory.create(message.content)
        pos = message.seqNo

        // Must be built after id, chatId and sendTime have been assigned above, because it copies
        // those values.
        val status = KIMCoreMessageStatus()
        status.messageStatus = message.statusCode
        status.ctime = sendTime
        status.progress = message.subStatus
        status.id = id
        status.chatId = chatId
        status.assumeId = message.statusDesc ?: ""
        sendStatus = status

        // Recall info is created only for revoked messages. Otherwise it stays null and isRecall()
        // returns false.
        if (message.isRevoked) {
            recallInfo = KIMCoreRecallInfo()
            recallInfo!!.isRecall = true
            recallInfo!!.recallOptUser = message.extInfo ?: ""
        }
        if (message.quotedMessage != null) {
            // Recursive construction, so a quoted message that quotes another message is converted
            // to its full depth. The flag is then overridden from the outer message's senderId.
            refMsg = KIMCoreMessage(message.quotedMessage!!)
            refMsg!!.isFromAssumerChat = message.senderId.isNotEmpty()
        }
        ext = message.refId ?: ""
        seq = message.sendTime
        extAttrs = KIMCollectionUtil.copyMap(message.extras)
        msgType = KIMMsgTypeUtil.turn(message.chatType)

        if (message.config != null) {
            this.messageConfig = KIMCoreMessageConfig(message.config)
        }
        if (message.summary.isNullOrEmpty() == false) {
            // The summary string is parsed as JSON into a push config only when it is non-empty.
            // Otherwise pushConfig stays null.
            pushConfig = KIMJsonUtil.fromJson(message.summary, KIMCorePushConfig::class.java)
        }
        val rs = message.readStatus
        if (rs != null) {
            // Built with the three-argument constructor, so bizUids stays empty on this path. Null
            // user lists become empty lists.
            this.readStatus = KIMCoreMessageReadStatus(
                rs.total,
                rs.unread,
                rs.isRead
            ).apply {
                this.mentionReadUsers = rs.mentionReadUsers ?: ArrayList()
                this.readUsers = rs.readUsers ?: ArrayList()
            }
        }
        // Without a quick reply in the source, the default holder with an empty list is kept.
        if (message.quickReply != null) {
            this.quickReply = KIMCoreMessageQuickReply(message.quickReply!!)
        }
        localId = message.chatId ?: ""
        val str = message.sessionKey
        if (TextUtils.isEmpty(str) == false) {
            // A TypeToken keeps the generic element type, which Gson needs to build
            // KIMCoreMsgNotice items instead of untyped maps. A null parse result falls back to an
            // empty list.
            val listType = object : TypeToken<ArrayList<KIMCoreMsgNotice>>() {}.type
            this.msgNotices = (KIMJsonUtil.fromJson(
                message.sessionKey,
                listType
            ) as List<KIMCoreMsgNotice>?) ?: ArrayList()
        }
        isInvisible = message.isUnread
        msgVersion = message.localTime
        isUserRetry = message.isPinned
        // Both stay null when the source has no streaming or delete data.
        this.streaming = message.streaming?.let { KIMCoreMessageStreaming(it) }
        this.deleteInfo = message.deleteInfo?.let { KIMCoreDeleteInfo(it) }
    }


    /**
     * 消息发送状态
     */
    class KIMCoreMessageStatus : Serializable {
        @SerializedName("id")
        var id: Long = 0

        @Constant.SendStatus
        @SerializedName("messageStatus")
        var messageStatus: Int = 0

        @SerializedName("progress")
        var progress: Int = 0

        @SerializedName("chatId")
        var chatId: String = ""

        @SerializedName("assumeId")
        var assumeId = ""

        @SerializedName("ctime")
        var ctime: Long = 0

        /**
         * Compares all six fields, matching the fields that hashCode combines.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as KIMCoreMessageStatus
            if (id != other.id) return false
            if (messageStatus != other.messageStatus) return false
            if (progress != other.progress) return false
            if (chatId != other.chatId) return false
            if (assumeId != other.assumeId) return false
            if (ctime != other.ctime) return false
            return true
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + messageStatus
            result = 31 * result + progress
            result = 31 * result + chatId.hashCode()
            result = 31 * result + assumeId.hashCode()
            result = 31 * result + ctime.hashCode()
            return result
        }

        /**
         * 是否是发送失败
         */
        val isFailed: Boolean
            get() {
                // Status code 2 means failed. The getters below read 5 as canceled and 1 as
                // sending, and any other code makes all three false.
                return messageStatus == 2
            }

        /**
         * 是否是取消
         */
        val isCanceled: Boolean
            get() {
                return messageStatus == 5
            }
        val isSending: Boolean
            get() {
                return messageStatus == 1
            }
    }

    /**
     * Recall marker. Equality and hashing cover both the flag and the recalling user.
     */
    class KIMCoreRecallInfo : Serializable {
        @SerializedName("isRecall")
        var isRecall = false//是否是撤回消息

        @SerializedName("recallOptUser")
        var recallOptUser = ""//操作撤回的人
            set(value) {
                field = value ?: ""
            }

        override fun equals(other: Any?): Boolean {
            return when {
                this === other -> true
                javaClass != other?.javaClass -> false
                else -> with(other as KIMCoreRecallInfo) {
                    when {
                        this@KIMCoreRecallInfo.isRecall != this@with.isRecall -> false
                        this@KIMCoreRecallInfo.recallOptUser != this@with.recallOptUser -> false
                        else -> true
                    }
                }
            }
        }

        override fun hashCode(): Int {
            return Objects.hash(isRecall, recallOptUser)
        }
    }

    class KIMCoreForwardParam : Serializable {
        var assumerId: String = ""

        var chatId: String = ""

        var toChatIds: List<String>
        var msgIds: List<String>

        /**
         * Wraps the single id and chat in read-only one-element lists.
         */
        constructor(assumerId: String, chatId: String, msgId: String, toChatId: String) {//forward one message for one chat
            this.assumerId = assumerId
            this.chatId = chatId
            this.toChatIds = listOf(toChatId)
            this.msgIds = listOf(msgId)
        }

        constructor(assumerId: String, chatId: String, msgIds: List<String>, toChatIds: List<String>) {//forward multi message for multi chat
            this.assumerId = assumerId
            this.chatId = chatId
            // Copies into new ArrayLists, so later changes to the caller's lists do not affect
            // this object.
            this.toChatIds = ArrayList(toChatIds)
            this.msgIds = ArrayList(msgIds)
        }
    }

    /**
     * Every field starts as null until the caller sets it.
     */
    class KIMCoreMergeForwardParam : Serializable {
        var toChatId: String? = null
        var msgId: List<String>? = null
        var config: KIMCoreConfigParam? = null
    }

    class KIMCoreConfigParam : Serializable {
        /**
         * Defaults to a config with both flags true, no push config and no notices.
         */
        var messageConfig: KIMCoreMessageConfig = KIMCoreMessageConfig()
        var pushConfig: KIMCorePushConfig? = null
        var msgNotice: List<KIMCoreMsgNotice> = ArrayList()
    }

    class KIMCoreMessageConfig : Serializable {
        @SerializedName("markUnread")
        @JvmField
        var markUnread = true

        @SerializedName("markRecentChat")
        @JvmField
        var markRecentChat = true

        constructor()

        constructor(markUnread: Boolean, markRecentChat: Boolean) {
            this.markUnread = markUnread
            this.markRecentChat = markRecentChat
        }

        constructor(messageConfig: KIMMessage.KIMMsgConfig?) {
            // A null config, or a null value inside it, leaves the flag at true.
            markUnread = messageConfig?.muted ?: true
            markRecentChat = messageConfig?.hidden ?: true
        }
    }

    /**
     * Push配置信息
     */
    class KIMCorePushConfig : Serializable {

        @SerializedName("userList")
        @JvmField
        var userList: List<String> = ArrayList()

        @SerializedName("userPushType")
        @JvmField
        var userPushType: Int = 0

        @SerializedName("userPushLevel")
        @JvmField
        var userPushLevel: Int = 0

        @SerializedName("settingCfgKey")
        @JvmField
        var settingCfgKey = ""

        //Push的消息标题
        @SerializedName("pushTitle")
        @JvmField
        var pushTitle = ""

        //Push的消息内容
        @SerializedName("pushContent")
        @JvmField
        var pushContent = ""

        //是否向所有用户推送.
        @SerializedName("toAllUsers")
        var toAllUsers: Boolean = false

        /**
         * Null title or content is stored as an empty string. The user list, push type, push level
         * and toAllUsers keep their defaults.
         */
        constructor(pushTitle: String?, pushContent: String?) {
            this.pushContent = pushContent ?: ""
            this.pushTitle = pushTitle ?: ""
        }

        @JvmOverloads
        constructor(
            pushTitle: String,
            pushContent: String,
            userPushType: Int,
            userPushLevel: Int,
            userList: List<String>?,
            toAllUsers: Boolean,
            settingCfgKey: String? = ""
        ) {
            this.pushContent = pushContent
            this.pushTitle = pushTitle
            this.userPushType = userPushType
            this.userPushLevel = userPushLevel
            this.userList = userList ?: ArrayList()
            this.toAllUsers = toAllUsers
            this.settingCfgKey = settingCfgKey ?: ""
        }

    }
}
