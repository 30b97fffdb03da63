package com.velberia.kim.kit.group.ui.settings.member.adapter

import androidx.recyclerview.widget.DiffUtil

/**
 * DiffUtil 数据比较工具类，用于比较两个列表项是否相同
 */
internal object KChatSettingMemberDiffCallback : DiffUtil.ItemCallback<KChatSettingMemberListItem>() {
    // 判断两个列表项是否是同一个项
    override fun areItemsTheSame(
        oldItem: KChatSettingMemberListItem,
        newItem: KChatSettingMemberListItem
    ): Boolean {
        return oldItem.stableId == newItem.stableId
    }

    // 判断两个列表项内容是否相同
    override fun areContentsTheSame(
        oldItem: KChatSettingMemberListItem,
        newItem: KChatSettingMemberListItem
    ): Boolean {
        // Contents are compared by equality, so an item keeping its stableId but holding
        // changed data gets a change notification.
        return oldItem == newItem
    }
}
