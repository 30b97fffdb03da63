/*
 * Models the recent-chat list. Chats wraps a full or a delta list response with its next sequence
 * and converts every proto chat into a RecentChat. That conversion copies ids, counts, sequences
 * and names and builds ChatSettings. It also turns the optional latest message and notice block
 * into a MsgModel.ChatMsg and a list of Notice. Fields are public and mutable, so callers can
 * change them after conversion. Only the full response sets hasStickied; for a delta it stays
 * false.
 */
package com.velberia.kim.core.service.model

import com.google.gson.annotations.SerializedName
import com.velberia.kim.proto.kim.chat.recent.v3.ListRecentChatsDeltaResponse
import com.velberia.kim.proto.kim.chat.recent.v3.ListRecentChatsResponse
import com.velberia.kim.proto.kim.msg.v3.ChatNotice
import com.velberia.kim.proto.kim.msg.v3.MsgNotices
import java.io.Serializable
import kotlin.jvm.JvmStatic

/**
 * One entry of the recent-chat list; the no-arg constructor leaves every field at zero, false or
 * null.
 */
class RecentChat : Serializable {
    @JvmField
    var chatId: Long = 0
    @JvmField
    var chatType = 0
    @JvmField
    var unreadCount = 0
    @JvmField
    var latestSeq: Long = 0
    @JvmField
    var chatName: String? = null
    @JvmField
    var latestReadSeq: Long = 0
    @JvmField
    var delete: Boolean = false
    @JvmField
    var chatState: String? = null
    @JvmField
    var targetBizUid: String? = null
    @JvmField
    var latestMsg: MsgModel.ChatMsg? = null
    @JvmField
    var settings: ChatSettings? = null
    @JvmField
    var createTime: Long = 0
    @JvmField
    var notices: List<Notice>? = null
    @JvmField
    var chatCustomData: String? = null
    @JvmField
    var chatBizData: String? = null

    companion object

    class Chats : Serializable {
        @JvmField
        var chats: List<RecentChat>? = null
        @JvmField
        var nextSeq: Long = 0
        @JvmField
        var hasStickied: Boolean = false

        constructor() {}
        constructor(response: ListRecentChatsResponse) {

            nextSeq = response.nextSeq

            hasStickied = response.hasStickied

            val chats2: MutableList<RecentChat> = ArrayList()

            val rawChats = response.chatsList
            // A null or empty chatsList gives an empty list, so chats is never null after this
            // constructor.
            val len = rawChats?.size ?: 0
            if (len > 0) {
                for (i in 0 until len) {
                    val raw = rawChats[i]
                    chats2.add(RecentChat(raw))
                }
            }
            chats = chats2
        }

        /**
         * The delta response has no stickied flag, so hasStickied stays false here.
         */
        constructor(response: ListRecentChatsDeltaResponse) {

            nextSeq = response.nextSeq

            val chats2: MutableList<RecentChat> = ArrayList()

            val rawChats = response.chatsList
            val len = rawChats?.size ?: 0
            if (len > 0) {
                for (i in 0 until len) {
                    val raw = rawChats[i]
                    chats2.add(RecentChat(raw))
                }
            }
            this.chats = chats2
        }
    }

    constructor()

    constructor(item: com.velberia.kim.proto.kim.chat.recent.v3.RecentChat) {
        chatId = item.chatId
        chatType = item.chatType
        unreadCount = item.unreadCount
        latestSeq = item.latestSeq
        chatName = item.chatName
        latestReadSeq = item.latestReadSeq
        delete = item.delete
        chatState = item.chatState
        targetBizUid = item.targetBizUid

        // latestMsg stays null when the proto has no latest message.
        if (item.hasLatestMsg()) {
            val latestMsg = item.latestMsg
            this.latestMsg = MsgModel.ChatMsg(latestMsg)
        }

        // settings is always set. When the proto has no settings, the protobuf getter's default
        // instance is copied, giving all-zero settings.
        val settingsRaw = item.settings
        settings = ChatSettings(settingsRaw)
        createTime = item.chatCtime


        // notices stays null without a notice block, but becomes an empty list when the block has
        // no entries.
        if (item.hasMsgNotice()) {
            val noticeRaw = item.msgNotice
            notices = Notice.fromMsgNotices(noticeRaw)
        }

        this.chatCustomData = item.chatCustomData

        this.chatBizData = item.chatBizData
    }

    class Notice : Serializable {
        @JvmField
        @SerializedName("msg_id")
        var msgId: String? = null

        @JvmField
        @SerializedName("type")
        var type: String? = null

        @JvmField
        @SerializedName("msg_seq")
        var msgSeq: Long = 0

        @SerializedName("users")
        private val users: List<String>? = null

        @JvmField
        @SerializedName("notice_target")
        var noticeTarget: Int = 0

        /**
         * noticeTarget keeps the enum's number; users is not filled by this constructor.
         */
        constructor(id: String, notice: ChatNotice, seq: Long) {
            msgId = id
            type = notice.noticeType
            msgSeq = seq
            noticeTarget = notice.noticeTargetValue
        }

        companion object {
            @JvmStatic
            fun fromMsgNotices(noticeRaw: MsgNotices?): List<Notice> {
                val notices2: MutableList<Notice> =
                    ArrayList<Notice>()

                if (noticeRaw == null) return notices2

                val noticesSet = noticeRaw.noticesList
                if (noticesSet == null || noticesSet.isEmpty()) return notices2

                val id = noticeRaw.msgId.toString()
                val seq: Long = noticeRaw.msgSeq
                for (notice in noticesSet) notices2.add(
                    Notice(
                        id,
                        notice,
                        seq
                    )
                )

                return notices2
            }
        }
    }

    class ChatSettings : Serializable {
        @JvmField
        var msgNoticeType = 0

        @JvmField
        var unreadType = 0

        @JvmField
        var stickied: Boolean = false

        @JvmField
        var boxType = 0

        @JvmField
        var atAllNoticeType = 0

        constructor()

        constructor(settings: com.velberia.kim.proto.kim.chat.recent.v3.ChatSettings) {
            msgNoticeType = settings.msgNoticeType
            unreadType = settings.unreadType
            stickied = settings.stickied
            // boxType is read from the boxTypeV2 enum as its number.
            boxType = settings.boxTypeV2Value
            atAllNoticeType = settings.atallNoticeType
        }
    }
}
