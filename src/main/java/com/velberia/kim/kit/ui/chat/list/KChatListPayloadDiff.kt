/*
 * Records which parts of a chat list item changed, one flag per part, so that several diffs can be
 * merged and then tested for any change.
 */
package com.velberia.kim.kit.ui.chat.list

data class KChatListPayloadDiff(
    val avatarChanged: Boolean,//是否更换了头像
    val chatNameChanged: Boolean,//是否改变了名字
    val contentChanged: Boolean,
    val noticeChanged: Boolean,//禁言标志是否改变
    val draftChanged: Boolean,//草稿业务是否改变
    val unDisturbChanged: Boolean,//免打扰标志是否改变
    val unreadChanged: Boolean,//未读数是否变化
    val stickChanged: Boolean,//置顶标志是否变化
    val extraChanged: Boolean,
) {

    /**
     * Merges the two diffs field by field with OR, so a flag set in either input stays set.
     * Summing several updates keeps every change.
     */
    operator fun plus(other: KChatListPayloadDiff): KChatListPayloadDiff {
        return KChatListPayloadDiff(
            avatarChanged = avatarChanged or other.avatarChanged,
            chatNameChanged = chatNameChanged or other.chatNameChanged,
            contentChanged = contentChanged or other.contentChanged,
            noticeChanged = noticeChanged or other.noticeChanged,
            draftChanged = draftChanged or other.draftChanged,
            unDisturbChanged = unDisturbChanged or other.unDisturbChanged,
            unreadChanged = unreadChanged or other.unreadChanged,
            stickChanged = stickChanged or other.stickChanged,
            extraChanged = extraChanged or other.extraChanged
        )
    }

    /**
     * True when at least one flag is set. An all-false diff means no tracked part changed.
     */
    fun hasDifference(): Boolean {
        return avatarChanged || chatNameChanged || contentChanged
                || noticeChanged || draftChanged || unDisturbChanged
                || unreadChanged || stickChanged || extraChanged
    }
}
