/*
 * Feeds a RecyclerView with KMemberListItem rows. The injected factory supplies view types and
 * holders, and each bind hands the holder a KMemberListItemPayloadDiff that says what to refresh.
 * Whole-list updates are compared by KMemberListItemDiffCallback. notifyItemChanged instead edits
 * a matching item of currentList in place and rebinds only that row. Attach, detach and recycle
 * events are forwarded to the holders, and lookup helpers find members and contacts by id.
 */
package com.velberia.kim.kit.group.ui.member.list.adapter.internal

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.core.api.KIMCoreChatMember
import com.velberia.kim.core.api.KIMCoreContacts
import com.velberia.kim.kit.common.extensions.internal.doForAllViewHolders
import com.velberia.kim.kit.group.ui.member.list.adapter.KBaseMemberItemViewHolder
import com.velberia.kim.kit.group.ui.member.list.adapter.KMemberListItemPayloadDiff
import com.velberia.kim.kit.group.ui.member.list.adapter.KMemberListItemViewHolderFactory
import com.velberia.kim.kit.group.ui.member.list.models.KMemberListItem
import com.velberia.kim.widgets.rv.LifeCycleListAdapter

internal class KMemberListItemAdapter(
    private val viewHolderFactory: KMemberListItemViewHolderFactory
) : LifeCycleListAdapter<KMemberListItem, KBaseMemberItemViewHolder<out KMemberListItem>>(
    KMemberListItemDiffCallback
) {

    /**
     * FULL is passed whenever the holder must refresh the whole row, and EMPTY is the starting
     * value when partial payloads are merged.
     */
    companion object {
        private val FULL_MEMBER_LIST_ITEM_PAYLOAD_DIFF = KMemberListItemPayloadDiff(true)
        private val EMPTY_MEMBER_LIST_ITEM_PAYLOAD_DIFF = KMemberListItemPayloadDiff(false)
    }

    /**
     * Copied into a holder only when the holder is created, so it should be set before the first
     * layout; holders that already exist keep the old value.
     */
    var assumerId: String = ""

    override fun getItemId(position: Int): Long {
        return getItem(position).stableId
    }

    override fun getItemViewType(position: Int): Int {
        return viewHolderFactory.getItemViewType(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KBaseMemberItemViewHolder<out KMemberListItem> {
        return viewHolderFactory.createViewHolder(parent, viewType).apply {
            assumerId = this@KMemberListItemAdapter.assumerId
        }
    }

    override fun onBindViewHolder(holder: KBaseMemberItemViewHolder<out KMemberListItem>, position: Int) {
        super.onBindViewHolder(holder, position)
        // A bind without payloads always passes the full diff, so the holder refreshes every part
        // of the row.
        holder.bindListItem(getItem(position), FULL_MEMBER_LIST_ITEM_PAYLOAD_DIFF)
    }

    override fun onBindViewHolder(
        holder: KBaseMemberItemViewHolder<out KMemberListItem>,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
        // Payloads of other types are dropped, and if none remain the row gets the full diff. That
        // happens, for example, after notifyItemChanged with a null payload, which arrives as an
        // empty list. Several queued diffs, such as one from DiffUtil and one from
        // notifyItemChanged, are combined with + starting from the empty diff, so the holder
        // handles them in one bind.
        val mergedPayloadDiff = payloads.filterIsInstance<KMemberListItemPayloadDiff>().ifEmpty {
            listOf(FULL_MEMBER_LIST_ITEM_PAYLOAD_DIFF)
        }.fold(EMPTY_MEMBER_LIST_ITEM_PAYLOAD_DIFF) { acc, next ->
            acc + next
        }
        holder.bindListItem(getItem(position), mergedPayloadDiff)
    }

    override fun onViewRecycled(holder: KBaseMemberItemViewHolder<out KMemberListItem>) {
        super.onViewRecycled(holder)
        holder.unbind()
    }

    override fun onViewAttachedToWindow(holder: KBaseMemberItemViewHolder<out KMemberListItem>) {
        super.onViewAttachedToWindow(holder)
        holder.onAttachedToWindow()
    }

    override fun onViewDetachedFromWindow(holder: KBaseMemberItemViewHolder<out KMemberListItem>) {
        // The holder is told before the superclass handles the detach, which is the reverse of the
        // attach order.
        holder.onDetachedFromWindow()
        super.onViewDetachedFromWindow(holder)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Passes the attach to the holders reached through doForAllViewHolders, so views present
        // when the adapter is attached get the same callback as in onViewAttachedToWindow.
        doForAllViewHolders(this, recyclerView) { holder -> holder.onAttachedToWindow() }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Mirrors onAttachedToRecyclerView: the holders are told before the superclass handles the
        // detach.
        doForAllViewHolders(this, recyclerView) { holder -> holder.onDetachedFromWindow() }
        super.onDetachedFromRecyclerView(recyclerView)
    }

    fun notifyItemChanged(item: KMemberListItem) {
        // With a null payload, the payload bind falls back to the full diff.
        notifyItemChanged(item, null)
    }

    fun notifyItemChanged(item: KMemberListItem, payloads: KMemberListItemPayloadDiff?) {
        // A recent chat matches only if both chatId and targetBizUid are equal. Members and
        // at-someone rows match by userId, unread rows by uid, and any SelectAllItem matches
        // another. indexOfLast means the last matching row is the one updated.
        val position = currentList.indexOfLast { memberListItem ->
            if (memberListItem is KMemberListItem.RecentChatItem && item is KMemberListItem.RecentChatItem) {
                memberListItem.recentChat.chatId == item.recentChat.chatId &&
                    memberListItem.recentChat.targetBizUid == item.recentChat.targetBizUid
            } else {
                (memberListItem is KMemberListItem.MemberItem && item is KMemberListItem.MemberItem && memberListItem.member.userId == item.member.userId)
                    || (memberListItem is KMemberListItem.AtSomeoneItem && item is KMemberListItem.AtSomeoneItem && memberListItem.member.userId == item.member.userId)
                    || (memberListItem is KMemberListItem.UnreadMemberItem && item is KMemberListItem.UnreadMemberItem && memberListItem.uid == item.uid)
                    || (memberListItem is KMemberListItem.SelectAllItem && item is KMemberListItem.SelectAllItem)
            }
        }
        // If nothing matches, no item changes and no row is notified.
        if (position >= 0) {
            val oldItem = currentList[position]
            // The existing object in currentList is mutated rather than replaced, so DiffUtil is
            // bypassed and only the fields copied here reach the row. For example, a MemberItem
            // takes only member, and an UnreadMemberItem takes only its selection flags.
            if (oldItem is KMemberListItem.MemberItem && item is KMemberListItem.MemberItem) {
                oldItem.member = item.member
            } else if (oldItem is KMemberListItem.AtSomeoneItem && item is KMemberListItem.AtSomeoneItem) {
                oldItem.member = item.member
            } else if (oldItem is KMemberListItem.RecentChatItem && item is KMemberListItem.RecentChatItem) {
                oldItem.recentChat = item.recentChat
                oldItem.isSelected = item.isSelected
                oldItem.isMultiSelectMode = item.isMultiSelectMode
            } else if (oldItem is KMemberListItem.UnreadMemberItem && item is KMemberListItem.UnreadMemberItem) {
                oldItem.isSelected = item.isSelected
                oldItem.isMultiSelectMode = item.isMultiSelectMode
            } else if (oldItem is KMemberListItem.SelectAllItem && item is KMemberListItem.SelectAllItem) {
                oldItem.isSelected = item.isSelected
                oldItem.isMultiSelectMode = item.isMultiSelectMode
            }
            notifyItemChanged(position, payloads)
        }
    }

    internal fun getMember(userId: String): KIMCoreChatMember? {
        return if (currentList.isEmpty()) {
            null
        } else {
            // Returns the member of the first MemberItem whose userId matches, or null when the
            // list is empty or nothing matches. AtSomeoneItem rows with the same user are not
            // considered.
            currentList.asSequence().filterIsInstance<KMemberListItem.MemberItem>().firstOrNull { memeberItem ->
                memeberItem.member.userId == userId
            }?.member
        }
    }

    internal fun getMemberPosition(userId: String): Int {
        // Gives -1 when no MemberItem has this userId; only MemberItem rows are counted.
        return currentList.indexOfFirst { memberListItem ->
            memberListItem is KMemberListItem.MemberItem &&
                memberListItem.member.userId == userId
        }
    }

    internal fun getContact(id: String, chatType: Int): KIMCoreContacts.KIMCoreContact {
        // A recent chat matches when chatType is equal and id equals either chatId as a string or
        // targetBizUid. first throws NoSuchElementException if nothing matches, so callers need
        // the contact to be present.
        return currentList.asSequence().filterIsInstance<KMemberListItem.RecentChatItem>().first { recentChatItem ->
            (recentChatItem.recentChat.chatId.toString() == id && recentChatItem.recentChat.chatType == chatType)
                || (recentChatItem.recentChat.targetBizUid == id && recentChatItem.recentChat.chatType == chatType)
        }.recentChat
    }

    internal fun getContactPosition(id: String, chatType: Int): Int {
        // Uses the same match rule as getContact but returns -1 instead of throwing.
        return currentList.indexOfFirst { memberListItem ->
            memberListItem is KMemberListItem.RecentChatItem
                && (
                (memberListItem.recentChat.chatId.toString() == id && memberListItem.recentChat.chatType == chatType)
                    || (memberListItem.recentChat.targetBizUid == id && memberListItem.recentChat.chatType == chatType)
                )
        }
    }
}
