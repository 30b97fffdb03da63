/*
 * Builds a conversation model from a ChatModel bundle. Chat flags go into a KIMChatSetting, and
 * the latest message, strong-hit notices and first draft are wrapped when present. The companion
 * turns model lists into chats. compareTo puts stickied chats first, then orders by a recency key
 * that is the largest of lastMsgSeq, the first message's timestamp and sortSeq.
 */
package com.velberia.kim.core.model

import com.velberia.kim.core.db.entity.ChatEntity
import com.velberia.kim.core.db.entity.ChatModel
import com.velberia.kim.core.db.entity.StrongHitModel

/**
 * 描述：KIM 会话类
 */
class KIMChat(chatModel: ChatModel) : Comparable<KIMChat> {

    companion object {
        private fun messagesOf(chat: KIMChat): MutableList<KIMMessage> = chat.messages

        /**
         * Computes the sort key: lastMsgSeq is clamped to at least 0, then raised to the first
         * message's timestamp and to sortSeq if either is larger. Example: lastMsgSeq -1,
         * timestamp 500 and sortSeq 800 give 800.
         */
        @JvmStatic
        private fun getMessages(chat: KIMChat): Long {
            var lastMsgSeq = chat.lastMsgSeq
            if (lastMsgSeq <= 0)
                lastMsgSeq = 0

            val messages = messagesOf(chat)


            if (messages.isNotEmpty() && messages[0].getTimestamp() > lastMsgSeq) {
                lastMsgSeq = messages[0].getTimestamp()
            }

            if (chat.getSortSeq() > lastMsgSeq) {
                lastMsgSeq = chat.getSortSeq()
            }

            return lastMsgSeq
        }

        @JvmStatic
        fun fromModels(models: List<ChatModel>?): List<KIMChat> {
            // Null or empty input gives an empty list; models with a null chat are dropped,
            // because the constructor requires chat.
            if (models.isNullOrEmpty()) {
                return ArrayList(0)
            }

            return models.mapNotNullTo(ArrayList(models.size)) {
                if (it.chat != null) {
                    KIMChat(it)
                } else {
                    null
                }
            }
        }

        @JvmStatic
        fun createEmpty(): KIMChat {
            // Supplies a default ChatEntity so the constructor's chat!! succeeds.
            return KIMChat(chatModel = ChatModel().apply {
                chat = ChatEntity()
            })
        }
    }

    @JvmField
    var chatType = 0
    @JvmField
    var chatTitle: String?
    @JvmField
    var chatName = ""
    private val messages = mutableListOf<KIMMessage>()
    private val setting = KIMChatSetting()
    @JvmField
    var lastMsgSeq: Long = 0
    @JvmField
    var unreadCount = 0
    private val pinned: Boolean
    private var lastReadSeq: Long
    private val createTime: Long
    private var extra: String?
    private var sortSeq: Long = 0
    @JvmField
    var notices: MutableList<KIMNotice>? = null //对应强提醒
    @JvmField
    var memberCount = 0
    private var draft: KIMDraft? = null
    private var remark: String?
    private var noticeText: String?
    private var background: String?


    init {
        // Throws if chatModel.chat is null.
        val chat = chatModel.chat!!
        chatType = chat.chatType
        chatTitle = chat.chatTitle
        chatName = chat.chatName

        setting.isDeleted = chat.deleted
        setting.isStickied = chat.stickied
        setting.isUnDisturb = chat.unDisturb
        setting.isAtAllUnDisturb = chat.atAllUnDisturb
        setting.isDisband = chat.disband

        lastMsgSeq = chat.lastMsgSeq
        unreadCount = chat.unreadCount
        // Taken from chat.disband, the same column as setting.isDisband.
        pinned = chat.disband
        lastReadSeq = chat.lastReadSeq
        createTime = chat.createTime
        sortSeq = chat.sortSeq
        extra = chat.chatExtra

        //设置最后一条消息
        chatModel.message?.let {
            // This is the only place messages grows, so it holds at most one element, which
            // getLastMessage and the sort key read at index 0.
            if (it.latestMsg != null) {
                messages.add(KIMMessage(it))
            }
        }

        //设置对应强提醒
        chatModel.hits?.let { hits ->
            notices = ArrayList()
            // notices stays null when hits is null and is empty for an empty list; each hit is
            // cast to StrongHitModel, so a hit of another type throws ClassCastException.
            hits.indices.forEach { i ->
                notices!!.add(KIMNotice(hits[i] as StrongHitModel))
            }
        }

        //设置成员数
        memberCount = chat.memberCount

        //草稿
        chatModel.drafts?.let {
            // Only the first draft is kept.
            if (it.isNotEmpty()) {
                draft = KIMDraft(it[0])
            }
        }

        //公告
        noticeText = chat.noticeText

        //别名
        remark = chat.remark

        // background comes from chat.extra, while extra holds chat.chatExtra.
        background = chat.extra
    }

    /**
     * Stickied chats sort before the rest. Within each group the larger getMessages key comes
     * first, and equal keys yield 0.
     */
    override fun compareTo(other: KIMChat): Int {
        // Example: two non-stickied chats with keys 900 and 700 give m2.compareTo(m1), so the 900
        // chat sorts first.
        val m1 = getMessages(this)
        val m2 = getMessages(other)

        return if (setting.isStickied) {
            if (other.setting.isStickied)
                m2.compareTo(m1)
            else
                -1
        } else if (other.setting.isStickied) 1 else m2.compareTo(m1)
    }

    fun getBackground(): String? {
        return background
    }

    fun getNoticeText(): String? {
        return noticeText
    }

    fun getRemark(): String? {
        return remark
    }

    /**
     * 获取会话配置信息
     * @return KIMChatSetting
     */
    fun getSetting(): KIMChatSetting {
        return setting
    }

    /**
     * 会话消息顺序seq
     * @return Long
     */
    fun getSortSeq(): Long {
        return sortSeq
    }

    /**
     * 获取草稿
     * @return KIMDraft
     */
    fun getDraft(): KIMDraft? {
        return draft
    }

    /**
     * 获取最后一条消息
     * @return KIMMessage
     */
    fun getLastMessage(): KIMMessage {
        // With no latest message a new empty KIMMessage is returned instead of null.
        return if (messages.isNotEmpty()) messages[0] else KIMMessage()
    }

    /**
     * 获取会话创建时间
     * @return Long
     */
    fun getCreateTime(): Long {
        return createTime
    }

    /**
     * 获取会话最后一条已读的消息seq
     * @return Long
     */
    fun getLastReadSeq(): Long {
        return lastReadSeq
    }

    fun getNotices(): MutableList<KIMNotice>? {
        return notices
    }

    /**
     * 获取会话扩展字段
     * @return String
     */
    fun getExtra(): String? {
        return extra
    }

    fun isMuted(): Boolean {
        return setting.isUnDisturb;
    }

    fun isPinnedChat(): Boolean {
        // Reflects chat.disband; stickiness is reported by isTop.
        return pinned
    }

    /**
     * 会话是否置顶
     * @return Boolean
     */
    fun isTop(): Boolean {
        return setting.isStickied
    }

    fun isRead(): Boolean {
        return unreadCount == 0
    }

    /**
     * 会话ID
     */
    val chatId: String
        get() = chatTitle ?: ""

    /**
     * 会话所在的盒子
     */
    val boxType: Int
        get() = memberCount

    val isDeleted: Boolean
        get() = setting.isDeleted

    fun isUnDisturb(): Boolean {
        return setting.isUnDisturb
    }
}
