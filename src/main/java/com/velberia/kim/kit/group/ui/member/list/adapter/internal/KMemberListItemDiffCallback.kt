/*
 * Tells DiffUtil how KMemberListItem rows compare. Identity is the stableId, and only MemberItem
 * and RecentChatItem have their contents compared, through diff(). The same diff result becomes
 * the change payload that the adapter merges in its payload bind.
 */
package com.velberia.kim.kit.group.ui.member.list.adapter.internal

import androidx.recyclerview.widget.DiffUtil
import com.velberia.kim.kit.group.ui.member.list.models.KMemberListItem
import com.velberia.kim.kit.group.ui.member.list.models.diff

internal object KMemberListItemDiffCallback : DiffUtil.ItemCallback<KMemberListItem>() {

    override fun areItemsTheSame(oldItem: KMemberListItem, newItem: KMemberListItem): Boolean {
        return oldItem.stableId == newItem.stableId
    }

    override fun areContentsTheSame(oldItem: KMemberListItem, newItem: KMemberListItem): Boolean {
        // newItem is cast to oldItem's subtype, so an equal stableId must imply the same kind.
        // Every other kind always counts as unchanged, so list updates never rebind it.
        return when (oldItem) {
            is KMemberListItem.MemberItem -> !(oldItem).member.diff((newItem as KMemberListItem.MemberItem).member).hasDifference()
            is KMemberListItem.AtSomeoneItem -> true
            is KMemberListItem.RecentChatItem -> !(oldItem).recentChat.diff((newItem as KMemberListItem.RecentChatItem).recentChat).hasDifference()
            is KMemberListItem.UnreadMemberItem -> true
            is KMemberListItem.SelectAllItem -> true
            else -> true
        }
    }

    /**
     * DiffUtil asks for a payload only when contents differ, which happens only for MemberItem and
     * RecentChatItem, so their diff is the payload.
     */
    override fun getChangePayload(oldItem: KMemberListItem, newItem: KMemberListItem): Any? {
        return when (oldItem) {
            is KMemberListItem.MemberItem -> (oldItem).member.diff((newItem as KMemberListItem.MemberItem).member)
            is KMemberListItem.AtSomeoneItem -> null
            is KMemberListItem.RecentChatItem -> (oldItem).recentChat.diff((newItem as KMemberListItem.RecentChatItem).recentChat)
            is KMemberListItem.UnreadMemberItem -> null
            is KMemberListItem.SelectAllItem -> null
            else -> null
        }
    }
}
