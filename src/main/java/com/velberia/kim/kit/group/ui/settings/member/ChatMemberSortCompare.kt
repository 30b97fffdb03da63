/*
 * Orders chat members by role priority, highest first, and orders members with the same role by
 * ascending cTime.
 */
package com.velberia.kim.kit.group.ui.settings.member

import com.velberia.kim.core.api.KIMCoreChatMember
import com.velberia.kim.kit.api.KIMIChatRolePermission

internal class ChatMemberSortCompare(private val rolePermission: KIMIChatRolePermission) :
    Comparator<KIMCoreChatMember> {

    override fun compare(o1: KIMCoreChatMember, o2: KIMCoreChatMember): Int {
        if (o1.role == o2.role) {
            return (o1.cTime).compareTo(o2.cTime)
        }
        // higher role priority first
        val rolePriority = rolePermission.rolePriority(o1.role)
        // The operands are swapped, so a larger rolePriority value sorts earlier.
        return rolePermission.rolePriority(o2.role).compareTo(rolePriority)
    }
}
