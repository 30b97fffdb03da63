/*
 * Builds row view holders for the member list in two steps: getItemViewType maps each
 * KMemberListItem subtype to a KMemberListItemViewType id, and createViewHolder maps that id back
 * to a builder method for the matching holder. The three internal setters must run before holders
 * are created, since the builders read the style, horizontal style or listener group given there.
 * Subclasses can replace the open builders for single row kinds, or override both dispatch methods
 * to add kinds.
 */
package com.velberia.kim.kit.group.ui.member.list.adapter

import android.view.ViewGroup
import com.velberia.kim.kit.group.ui.member.list.KHorizontalMemberListViewStyle
import com.velberia.kim.kit.group.ui.member.list.KMemberListViewStyle
import com.velberia.kim.kit.group.ui.member.list.adapter.internal.KAtAllItemViewHolder
import com.velberia.kim.kit.group.ui.member.list.adapter.internal.KAtDividerItemViewHolder
import com.velberia.kim.kit.group.ui.member.list.adapter.internal.KAtSomeoneItemViewHolder
import com.velberia.kim.kit.group.ui.member.list.adapter.internal.KHorizontalRecentChatItemViewHolder
import com.velberia.kim.kit.group.ui.member.list.adapter.internal.KMemberItemViewHolder
import com.velberia.kim.kit.group.ui.member.list.adapter.internal.KRecentChatItemViewHolder
import com.velberia.kim.kit.group.ui.member.list.adapter.internal.KSelectAllMemberItemViewHolder
import com.velberia.kim.kit.group.ui.member.list.adapter.internal.KUnreadMemberItemViewHolder
import com.velberia.kim.kit.group.ui.member.list.models.KMemberListItem

open class KMemberListItemViewHolderFactory {

    /**
     * Only read when building horizontal recent-chat holders, so it may stay unset if no
     * HorizontalRecentChatItem is shown; reading it unset throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var horizontalStyle: KHorizontalMemberListViewStyle
        private set

    /**
     * Supplies the click, long-click and selection callbacks for holders; it must be set before
     * building any row except dividers and horizontal contacts.
     */
    protected lateinit var listenerGroup: KMemberListListenerGroup
        private set

    /**
     * Shared by every holder except divider and horizontal-contact holders.
     */
    protected lateinit var style: KMemberListViewStyle
        private set


    var assumerId: String = ""

    internal fun setHorizontalStyle(style: KHorizontalMemberListViewStyle) {
        horizontalStyle = style
    }

    internal fun setListenerGroup(listenerGroup: KMemberListListenerGroup) {
        this.listenerGroup = listenerGroup
    }

    internal fun setStyle(style: KMemberListViewStyle) {
        this.style = style
    }

    /**
     * Every branch here needs a matching branch in createViewHolder; an unmatched subtype falls
     * back to MEMBER.
     */
    open fun getItemViewType(item: KMemberListItem): Int {
        return when (item) {
            is KMemberListItem.MemberItem -> KMemberListItemViewType.MEMBER
            is KMemberListItem.RecentChatItem -> KMemberListItemViewType.CONTACT
            is KMemberListItem.AtAllItem -> KMemberListItemViewType.AT_ALL
            is KMemberListItem.AtSomeoneItem -> KMemberListItemViewType.AT_SOMEONE
            is KMemberListItem.UnreadMemberItem -> KMemberListItemViewType.UNREAD
            is KMemberListItem.Divider -> KMemberListItemViewType.DIVIDER
            is KMemberListItem.HorizontalRecentChatItem -> KMemberListItemViewType.HORIZONTAL_CONTACT
            is KMemberListItem.SelectAllItem -> KMemberListItemViewType.SELECT_ALL
            else ->  KMemberListItemViewType.MEMBER// should not be here
        }
    }

    /**
     * An id with no branch throws IllegalArgumentException, for example one that a subclass
     * returns from getItemViewType without also overriding this method.
     */
    open fun createViewHolder(parentView: ViewGroup, viewType: Int): KBaseMemberItemViewHolder<out KMemberListItem> {
        return when (viewType) {
            KMemberListItemViewType.MEMBER -> createMemberViewHolder(parentView)
            KMemberListItemViewType.CONTACT -> createContactViewHolder(parentView)
            KMemberListItemViewType.AT_SOMEONE -> createAtSomeoneViewHolder(parentView)
            KMemberListItemViewType.AT_ALL -> createAtAllViewHolder(parentView)
            KMemberListItemViewType.DIVIDER -> createDividerViewHolder(parentView)
            KMemberListItemViewType.HORIZONTAL_CONTACT -> createHorizontalContactViewHolder(parentView)
            KMemberListItemViewType.UNREAD -> createUnreadMemberViewHolder(parentView)
            KMemberListItemViewType.SELECT_ALL -> createSelectAllViewHolder(parentView)
            else -> throw  IllegalArgumentException("Unhandled ChatList view type: $viewType")
        }
    }

    /*
    通讯录成员
     */
    protected fun createMemberViewHolder(parentView: ViewGroup): KBaseMemberItemViewHolder<KMemberListItem.MemberItem> {
        // Not open, like the unread and select-all builders, so changing these rows means
        // overriding createViewHolder; member rows are the only ones given the long-click
        // listener.
        return KMemberItemViewHolder(
            parentView,
            listenerGroup.memberClickListener,
            listenerGroup.memberLongClickListener,
            style
        )
    }

    /*
    最近联系人列表
     */
    protected open fun createContactViewHolder(parentView: ViewGroup): KBaseMemberItemViewHolder<KMemberListItem.RecentChatItem> {
        // Recent-chat rows take the selection listener in place of the long-click listener.
        return KRecentChatItemViewHolder(
            parentView,
            listenerGroup.memberClickListener,
            listenerGroup.itemSelectedListener,
            style
        )
    }

    /*
    at所有人
     */
    protected open fun createAtAllViewHolder(parentView: ViewGroup): KBaseMemberItemViewHolder<KMemberListItem.AtAllItem> {
        return KAtAllItemViewHolder(
            parentView,
            listenerGroup.memberClickListener,
            style,
        )
    }

    /*
    at某个人
     */
    protected open fun createAtSomeoneViewHolder(parentView: ViewGroup): KBaseMemberItemViewHolder<KMemberListItem.AtSomeoneItem> {
        return KAtSomeoneItemViewHolder(
            parentView,
            listenerGroup.memberClickListener,
            style,
        )
    }

    /*
    分割线
     */
    protected open fun createDividerViewHolder(parentView: ViewGroup): KBaseMemberItemViewHolder<KMemberListItem.Divider> {
        // Dividers need no listener or style, so this works even before setListenerGroup and
        // setStyle.
        return KAtDividerItemViewHolder(parentView)
    }

    /*
    横向列表
     */
    protected open fun createHorizontalContactViewHolder(parentView: ViewGroup): KBaseMemberItemViewHolder<KMemberListItem.HorizontalRecentChatItem> {
        // This is the only builder that reads horizontalStyle and the only one that uses neither
        // listeners nor the vertical style.
        return KHorizontalRecentChatItemViewHolder(
            parentView,
            horizontalStyle
        )
    }


    /*
     未加入群聊的成员items
     */
    protected fun createUnreadMemberViewHolder(parentView: ViewGroup): KBaseMemberItemViewHolder<KMemberListItem.UnreadMemberItem> {
        // Gets the same click listener and style as member rows, but no long-click listener.
        return KUnreadMemberItemViewHolder(parentView, listenerGroup.memberClickListener, style)
    }

    /*
    全选
     */
    protected fun createSelectAllViewHolder(parentView: ViewGroup): KBaseMemberItemViewHolder<KMemberListItem.SelectAllItem> {
        return KSelectAllMemberItemViewHolder(parentView, listenerGroup.memberClickListener, style)
    }
}
