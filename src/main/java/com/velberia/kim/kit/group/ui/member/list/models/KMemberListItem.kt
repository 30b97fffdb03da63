/*
 * Models member-list rows as a sealed hierarchy of row kinds. SelectItem subclasses carry mutable
 * multi-select and selected flags, and stableId and userId derive per-row keys from each kind's
 * own fields.
 */
package com.velberia.kim.kit.group.ui.member.list.models

import com.velberia.kim.core.api.KIMCoreChatMember
import com.velberia.kim.core.api.KIMCoreContacts.KIMCoreContact
import java.io.Serializable

sealed class KMemberListItem private constructor() {

    data class MemberItem(var member: KIMCoreChatMember) : KMemberListItem()
    // @某人
    data class AtSomeoneItem(var member: KIMCoreChatMember, var robotType: Int?) :
        KMemberListItem(), Serializable

    open class SelectItem(
        var isMultiSelectMode: Boolean = false,
        var isSelected: Boolean = false
    ) : KMemberListItem()

    /**
     * A singleton, so its selection flags are one shared state everywhere it is used.
     */
    object SelectAllItem : SelectItem()

    data class RecentChatItem(var recentChat: KIMCoreContact, var default: Boolean = false) :
        SelectItem()

    data class HorizontalRecentChatItem(val recentChat: KIMCoreContact) : KMemberListItem()

    data class AtAllItem(val disable: Boolean) : KMemberListItem(), Serializable

    data class UnreadMemberItem(val chatId: String, val uid: String) : SelectItem()

    object Divider : KMemberListItem()

    /**
     * User rows hash the user id; chat rows hash targetBizUid when chatType is 1, else chatId;
     * fixed rows take -1 to -3, other SelectItems -4.
     */
    val stableId: Long
        get() = when (this) {
            is MemberItem -> member.userId.hashCode()
            is AtSomeoneItem -> member.userId.hashCode()
            is RecentChatItem -> if (recentChat.chatType == 1) recentChat.targetBizUid.hashCode() else recentChat.chatId.hashCode()
            is UnreadMemberItem ->  uid.hashCode()
            is AtAllItem -> -1
            is Divider -> -2
            is SelectAllItem -> -3
            is HorizontalRecentChatItem -> if (recentChat.chatType == 1) recentChat.targetBizUid.hashCode() else recentChat.chatId.hashCode()
            else -> -4
        }.toLong()

    /**
     * Chat, select-all, divider and at-all rows yield an empty string.
     */
    val userId: String
        get() = when (this) {
            is MemberItem -> member.userId
            is AtSomeoneItem -> member.userId
            is UnreadMemberItem -> uid
            else -> ""
        }
}
