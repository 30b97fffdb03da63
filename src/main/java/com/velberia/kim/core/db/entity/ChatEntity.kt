/*
 * Chat row that adds its own columns to CommonChat, then exposes them and some inherited ones
 * again through alias properties that have no storage of their own. Each alias reads and writes
 * its backing field, so a change through either name shows in both. Nullable aliases store a null
 * write as an empty string.
 */
package com.velberia.kim.core.db.entity

class ChatEntity : CommonChat() {

    var ownerRole: Int = 0
    var extra: String = ""

    // The chat row as KIMChat reads it.
    var chatTitle: String = ""
    var deleted: Boolean = false
    var stickied: Boolean = false
    var unDisturb: Boolean = false
    var atAllUnDisturb: Boolean = false
    var disband: Boolean = false
    var unreadCount: Int = 0
    var lastReadSeq: Long = 0
    var createTime: Long = 0
    var sortSeq: Long = 0
    var chatExtra: String = ""
    var noticeText: String = ""
    var lastMsgId: String = ""
    var isUnreadEnabled: Boolean = true

    // The same values under the names the server models are copied with.
    var chatId: String
        get() = chatTitle
        set(value) {
            chatTitle = value
        }

    /**
     * A function form of the chatId alias that also returns chatTitle; its JVM name differs from
     * getChatId, so the two do not clash.
     */
    fun chatId(): String = chatTitle

    var assumerId: String
        get() = extra
        set(value) {
            extra = value
        }

    /**
     * The explicit setter name is needed because the deleted property already generates
     * setDeleted, which the default setter of isDeleted would clash with.
     */
    @set:JvmName("setIsDeleted")
    var isDeleted: Boolean
        get() = deleted
        set(value) {
            deleted = value
        }

    /**
     * Same reason as isDeleted: stickied already owns setStickied.
     */
    @set:JvmName("setIsStickied")
    var isStickied: Boolean
        get() = stickied
        set(value) {
            stickied = value
        }

    var isDismissed: Boolean
        get() = disband
        set(value) {
            disband = value
        }

    var isMsgNotice: Boolean
        get() = unDisturb
        set(value) {
            unDisturb = value
        }

    var isAtAllNotice: Boolean
        get() = atAllUnDisturb
        set(value) {
            atAllUnDisturb = value
        }

    /**
     * Stored in the inherited memberCount, so setting boxType also changes memberCount.
     */
    var boxType: Int
        get() = memberCount
        set(value) {
            memberCount = value
        }

    var latestSeq: Long
        get() = sortSeq
        set(value) {
            sortSeq = value
        }

    var targetBizUid: String?
        get() = chatExtra
        set(value) {
            // A null write becomes "", so this getter never actually returns null.
            chatExtra = value ?: ""
        }

    /**
     * remark comes from CommonChat and is nullable, so a null there reads as "".
     */
    var customData: String?
        get() = remark ?: ""
        set(value) {
            remark = value ?: ""
        }

    var bizData: String?
        get() = noticeText
        set(value) {
            noticeText = value ?: ""
        }
}
