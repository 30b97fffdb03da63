/*
 * Maps each list item to a view type, and each view type to a holder that gets the matching
 * listener from the constructor. The adapter calls getItemViewType for each position and later
 * passes that value to createViewHolder, so the two methods must agree. A subclass can override
 * the open methods to change which holders are built.
 */
package com.velberia.kim.kit.group.ui.settings.member.adapter

import android.view.ViewGroup
import com.velberia.kim.kit.group.ui.settings.member.KChatMemberLayout
import com.velberia.kim.kit.group.ui.settings.member.adapter.viewholder.KChatSettingMemberInfoViewHolder
import com.velberia.kim.kit.group.ui.settings.member.adapter.viewholder.KChatSettingMemberInviteViewHolder
import com.velberia.kim.kit.group.ui.settings.member.adapter.viewholder.KChatSettingMemberItemViewHolder
import com.velberia.kim.kit.group.ui.settings.member.adapter.viewholder.KChatSettingMemberKickViewHolder

/**
 * 负责为 [KChatSettingMemberAdapter] 创建视图项的工厂类。
 *
 * @param memberClickedListener 群成员点击监听器。
 * @param inviteClickedListener 添加群成员点击监听器。
 * @param kickClickedListener 移除群成员点击监听器。
 */
internal open class KChatSettingMemberViewHolderFactory(
    private val memberClickedListener: KChatMemberLayout.OnShowMemberListener,
    private val inviteClickedListener: KChatMemberLayout.OnInviteMemberListener,
    private val kickClickedListener: KChatMemberLayout.OnKickMemberListener,
) {
    // 定义成员的类型
    object ItemViewType {
        /**
         * Adding the offset gives DEFAULT 1001, INVITE 1002 and KICK 1003.
         */
        private const val OFFSET = 1000
        const val DEFAULT = OFFSET + 1
        const val INVITE = OFFSET + 2
        const val KICK = OFFSET + 3
    }

    // 获取指定成员对象的视图类型
    open fun getItemViewType(item: KChatSettingMemberListItem): Int {
        // The when covers the sealed class exhaustively, so a new item subtype will not compile
        // here until it is given a view type.
        return when (item) {
            is KChatSettingMemberListItem.Member -> ItemViewType.DEFAULT
            is KChatSettingMemberListItem.Invite -> ItemViewType.INVITE
            is KChatSettingMemberListItem.Kick -> ItemViewType.KICK
        }
    }

    // 根据视图类型创建 ViewHolder 实例
    open fun createViewHolder(
        parentView: ViewGroup,
        viewType: Int
    ): KChatSettingMemberItemViewHolder<out KChatSettingMemberListItem> {
        // Any value that getItemViewType does not produce, such as a new type added in a subclass
        // without overriding this method, throws IllegalArgumentException.
        return when (viewType) {
            ItemViewType.DEFAULT -> createMemberViewHolder(parentView)
            ItemViewType.INVITE -> createAddViewHolder(parentView)
            ItemViewType.KICK -> createRemoveViewHolder(parentView)
            else -> throw IllegalArgumentException("Unhandled view type: $viewType")
        }
    }

    // 创建默认成员的 ViewHolder 实例
    protected open fun createMemberViewHolder(parentView: ViewGroup): KChatSettingMemberInfoViewHolder {
        // Member holders get only the show-member listener; the invite and kick builders below
        // likewise get only their own listener.
        return KChatSettingMemberInfoViewHolder(
            parentView,
            memberClickedListener,
        )
    }

    // 创建添加成员的 ViewHolder 实例
    protected open fun createAddViewHolder(parentView: ViewGroup): KChatSettingMemberInviteViewHolder {
        return KChatSettingMemberInviteViewHolder(
            parentView,
            inviteClickedListener,
        )
    }

    // 创建移除成员的 ViewHolder 实例
    protected open fun createRemoveViewHolder(parentView: ViewGroup): KChatSettingMemberKickViewHolder {
        return KChatSettingMemberKickViewHolder(
            parentView,
            kickClickedListener,
        )
    }
}
