/*
 * Models the three kinds of entries in the member list: a wrapped member, plus single invite and
 * kick action entries.
 */
package com.velberia.kim.kit.group.ui.settings.member.adapter

import com.velberia.kim.core.api.KIMCoreChatMember

/**
 * 表示群成员设置界面列表中的不同项目。
 */
internal sealed class KChatSettingMemberListItem {

    // 为基于成员相关列表提供稳定的ID。
    val stableId: String
        get() = when (this) {
            is Member -> member.userId
            // The action entries are singletons, so one constant key each lets DiffUtil track them
            // across updates.
            Invite -> "invite"
            Kick -> "kick"
        }

    data class Member(val member: KIMCoreChatMember) : KChatSettingMemberListItem()

    object Invite : KChatSettingMemberListItem()

    object Kick : KChatSettingMemberListItem()
}
