/*
 * Turns a model KIMChat into a serializable chat entry that Java can use directly. The init block
 * copies the source fields once, turning null strings into "" and notices into KIMCoreNotice
 * objects. Later changes go through the setters, which also turn null strings into "". The sticky,
 * disband, deleted and undisturb flags live in a private KIMChatSetting that may be null; while it
 * is null, every reader answers false, and setStick or setDisband create it when first called.
 * compareTo puts stickied chats first and then orders by newest updateTime.
 */
package com.velberia.kim.core.api

import com.velberia.kim.core.model.KIMChat
import com.velberia.kim.core.model.KIMChatSetting
import java.io.Serializable

class KIMCoreChat(chat: KIMChat) : Comparable<KIMCoreChat>, Serializable {

    @JvmField
    var chatName = ""

    @JvmField
    var chatType = 1

    @JvmField
    var targetUid = ""

    @JvmField
    var strongNotices: List<KIMCoreNotice> = ArrayList()

    @JvmField
    var chatCustomData = ""

    @JvmField
    var chatBizData = ""

    @JvmField
    var assumerId = ""

    @JvmField
    var updateTime = 0L

    @JvmField
    var chatId = ""

    /**
     * This field has no initializer, but the init block always assigns it, and setLastMsg replaces
     * null with an empty KIMCoreMessage, so it never holds null.
     */
    @JvmField
    var lastMsg: KIMCoreMessage

    @JvmField
    var unReadCount = 0

    @JvmField
    var lastReadTime = 0L

    @JvmField
    var lastTime = 0L

    //设置项
    private var chatSetting: KIMChatSetting? = null

    @JvmField
    var boxType = 0

    /**
     * The constructor never sets this field, and equals and hashCode leave it out, so two chats
     * that differ only in extras are equal.
     */
    @JvmField
    var extras: HashMap<String, Any>? = null

    @JvmField
    var draft: KIMCoreDraft? = null

    init {

        chatName = chat.chatName ?: ""
        // A lastMsgSeq of 0 or below counts as missing and falls back to the sort seq. For
        // example, lastMsgSeq 0 with a sort seq of 42 gives updateTime 42; any positive lastMsgSeq
        // is kept as it is.
        updateTime = chat.lastMsgSeq
        if (updateTime <= 0) {
            updateTime = chat.getSortSeq()
        }
        chatId = chat.chatTitle ?: ""
        lastMsg = KIMCoreMessage(chat.getLastMessage())
        // The message is flagged exactly when getBackground() is non-null and non-empty; the same
        // value is stored in assumerId below.
        lastMsg.isFromAssumerChat = !chat.getBackground().isNullOrEmpty()
        unReadCount = chat.unreadCount
        lastReadTime = chat.getCreateTime()
        lastTime = chat.getLastReadSeq()
        chatSetting = chat.getSetting()
        // The flag is stored only when getSetting() returned a setting; with none, nothing is kept
        // and isDisband() reports false.
        chatSetting?.isDisband = chat.isPinnedChat()
        chatType = chat.chatType
        boxType = chat.memberCount
        val notices = chat.notices
        // A null or empty list leaves strongNotices as the empty ArrayList from its initializer;
        // otherwise each notice is copied, with null strings turned into "".
        if (null != notices && notices.isNotEmpty()) {
            val temp = mutableListOf<KIMCoreNotice>()
            notices.forEach {
                temp.add(
                    KIMCoreNotice(
                        it.noticeType ?: "",
                        it.noticeTarget,
                        it.seq,
                        it.chatId ?: "",
                        it.msgId ?: ""
                    )
                )
            }
            strongNotices = temp
        }
        targetUid = chat.getExtra() ?: ""
        // draft stays null when the source chat has none.
        chat.getDraft()?.let {
            draft = KIMCoreDraft(it)
        }
        chatCustomData = chat.getRemark() ?: ""
        chatBizData = chat.getNoticeText() ?: ""
        assumerId = chat.getBackground() ?: ""
    }

    companion object {
        @JvmStatic
        fun emptyChat(): KIMCoreChat {
            // Goes through the same init block, so the same null-to-default rules shape the empty
            // chat.
            return KIMCoreChat(KIMChat.createEmpty())
        }
    }

    /**
     * Compares every field except extras, and hashCode mixes the same sixteen fields, so equal
     * chats hash equally. Because these fields are mutable, changing one while the chat is a hash
     * key changes its hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as KIMCoreChat
        if (chatName != other.chatName) return false
        if (chatId != other.chatId) return false
        if (lastMsg != other.lastMsg) return false
        if (updateTime != other.updateTime) return false
        if (unReadCount != other.unReadCount) return false
        if (lastReadTime != other.lastReadTime) return false
        if (chatSetting != other.chatSetting) return false
        if (chatType != other.chatType) return false
        if (boxType != other.boxType) return false
        if (targetUid != other.targetUid) return false
        if (strongNotices != other.strongNotices) return false
        if (draft != other.draft) return false
        if (chatCustomData != other.chatCustomData) return false
        if (chatBizData != other.chatBizData) return false
        if (lastTime != other.lastTime) return false
        if (assumerId != other.assumerId) return false
        return true
    }

    override fun hashCode(): Int {
        var result = chatName.hashCode()
        result = 31 * result + chatId.hashCode()
        result = 31 * result + lastMsg.hashCode()
        result = 31 * result + updateTime.hashCode()
        result = 31 * result + unReadCount
        result = 31 * result + lastReadTime.hashCode()
        result = 31 * result + (chatSetting?.hashCode() ?: 0)
        result = 31 * result + chatType
        result = 31 * result + boxType
        result = 31 * result + targetUid.hashCode()
        result = 31 * result + strongNotices.hashCode()
        result = 31 * result + (draft?.hashCode() ?: 0)
        result = 31 * result + chatCustomData.hashCode()
        result = 31 * result + chatBizData.hashCode()
        result = 31 * result + lastTime.hashCode()
        result = 31 * result + assumerId.hashCode()
        return result
    }

    /**
     * Null becomes a fresh empty KIMCoreMessage, which keeps lastMsg non-null.
     */
    fun setLastMsg(message: KIMCoreMessage?) {
        lastMsg = message ?: KIMCoreMessage()
    }

    fun setStrongNotices(list: List<KIMCoreNotice>?) {
        strongNotices = list ?: ArrayList()
    }

    /**
     * All flag readers like this one return false while chatSetting is null.
     */
    fun isAtAllUnDisturb(): Boolean {
        return chatSetting?.isAtAllUnDisturb ?: false
    }

    fun isDeleted(): Boolean {
        return chatSetting?.isDeleted ?: false
    }

    fun isDisband(): Boolean {
        return chatSetting?.isDisband ?: false
    }

    /**
     * Creates a default KIMChatSetting on the first write, so the flag is kept even for chats that
     * came without settings; setStick does the same.
     */
    fun setDisband(isDisBand: Boolean) {
        if (null == chatSetting) {
            chatSetting = KIMChatSetting()
        }
        chatSetting?.isDisband = isDisBand
    }

    fun isStick(): Boolean {
        return chatSetting?.isStickied ?: false
    }

    fun setStick(isSticki: Boolean) {
        if (null == chatSetting) {
            chatSetting = KIMChatSetting()
        }
        chatSetting?.isStickied = isSticki
    }

    fun isUnDisturb(): Boolean {
        return chatSetting?.isUnDisturb ?: false
    }

    /**
     * Stickied chats come before the others, and inside each group a larger updateTime comes
     * first. For example, sticky A(5) against plain B(9) returns -1, so A comes first; plain A(5)
     * against plain B(9) returns 9.compareTo(5) = 1, so B comes first.
     */
    override fun compareTo(other: KIMCoreChat): Int {
        val thisVal = updateTime
        val anotherVal = other.updateTime
        return when {
            isStick() && other.isStick() -> anotherVal.compareTo(thisVal)
            isStick() -> -1
            other.isStick() -> 1
            else -> anotherVal.compareTo(thisVal)
        }
    }

    fun getBoxType(): Int {
        return boxType
    }

    fun getChatBizData(): String {
        return chatBizData
    }

    fun getChatCustomData(): String {
        return chatCustomData
    }

    fun getChatId(): String {
        return chatId
    }

    fun getChatName(): String {
        return chatName
    }

    fun getChatType(): Int {
        return chatType
    }

    fun getDraft(): KIMCoreDraft? {
        return draft
    }

    fun getLastMsg(): KIMCoreMessage {
        return lastMsg
    }

    fun getLastReadTime(): Long {
        return lastReadTime
    }

    fun getStrongNotices(): List<KIMCoreNotice> {
        return strongNotices
    }

    fun getTargetUid(): String {
        return targetUid
    }

    fun getUnReadCount(): Int {
        return unReadCount
    }

    fun getUpdateTime(): Long {
        return updateTime
    }

    /**
     * Only boxType 2 makes this true.
     */
    fun isMsgAssistant(): Boolean {
        return boxType == 2
    }

    fun setBoxType(boxType: Int) {
        this.boxType = boxType
    }

    /**
     * This and the other String setters map null to "", so the fields stay non-null even when Java
     * passes null.
     */
    fun setChatBizData(chatBizData: String?) {
        this.chatBizData = chatBizData ?: ""
    }

    fun setChatCustomData(chatCustomData: String?) {
        this.chatCustomData = chatCustomData ?: ""
    }

    fun setChatId(chatId: String?) {
        this.chatId = chatId ?: ""
    }

    fun setChatName(chatName: String?) {
        this.chatName = chatName ?: ""
    }

    fun setChatType(chatType: Int) {
        this.chatType = chatType
    }

    fun setDraft(draft: KIMCoreDraft?) {
        this.draft = draft
    }

    fun setLastReadTime(lastReadTime: Long) {
        this.lastReadTime = lastReadTime
    }

    fun setTargetUid(targetUid: String?) {
        this.targetUid = targetUid ?: ""
    }

    fun setUnReadCount(unReadCount: Int) {
        this.unReadCount = unReadCount
    }

    fun setUpdateTime(updateTime: Long) {
        this.updateTime = updateTime
    }

}
