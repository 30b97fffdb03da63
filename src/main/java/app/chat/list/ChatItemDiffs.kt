/*
 * Computes per-field change flags between an old and a new list item, so the list can rebind only
 * the parts that differ. Each flag compares one field of the two items, and avatarChanged is
 * always false.
 */
package app.chat.list

import com.velberia.kim.kit.ui.chat.list.KChatListPayloadDiff
import com.velberia.kim.kit.ui.chat.list.adapter.BaseBoxItem
import com.velberia.kim.kit.ui.chat.list.adapter.BaseChatItem
import kim.chat.diff.KChatDiffUtil

/**
 * When both references are the same instance, field comparison cannot find a difference, so the
 * version diff is asked first. If it returns null, the field payload is built, and for identical
 * objects every flag in it is false.
 */
fun BaseChatItem.diffChatItem(other: BaseChatItem): KChatListPayloadDiff =
    (if (this === other) KChatDiffUtil.getVersionDiff(this) else null) ?: KChatListPayloadDiff(
        avatarChanged = false,
        chatNameChanged = item.chat.chatName != other.item.chat.chatName,
        contentChanged = item.chat.lastMsg != other.item.chat.lastMsg,
        noticeChanged = item.chat.strongNotices != other.item.chat.strongNotices,
        draftChanged = item.draft != other.item.draft,
        unDisturbChanged = item.chat.isUnDisturb() != other.item.chat.isUnDisturb(),
        unreadChanged = item.chat.unReadCount != other.item.chat.unReadCount,
        stickChanged = item.chat.isStick() != other.item.chat.isStick(),
        extraChanged = item.extra != other.item.extra
    )

/**
 * contentChanged is true if either the latest chat's last message or the box abstract differs. A
 * null latestChat on both sides counts as equal.
 */
fun BaseBoxItem.diffBoxItem(other: BaseBoxItem): KChatListPayloadDiff = KChatListPayloadDiff(
    avatarChanged = false,
    chatNameChanged = item.box.name != other.item.box.name,
    contentChanged = item.latestChat?.lastMsg != other.item.latestChat?.lastMsg
            || item.box.abstractContent != other.item.box.abstractContent,
    noticeChanged = item.latestChat?.strongNotices != other.item.latestChat?.strongNotices,
    draftChanged = false,
    unDisturbChanged = false,
    unreadChanged = item.box.unReadCount != other.item.box.unReadCount,
    stickChanged = item.box.isStickied != other.item.box.isStickied,
    extraChanged = item.box.bizData != other.item.box.bizData
)
