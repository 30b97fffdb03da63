package com.velberia.kim.kit.provider.custom.provider

import com.velberia.kim.kit.api.KIMIChatRolePermission

/**
 * The kit's own chat roles: owner (1) above admin (10) above ordinary members (0). Any member may
 * edit the group's name and avatar (the chat's admin-only setting narrows that at the caller);
 * only the owner may disband the group.
 */
class KIMChatRolePermission : KIMIChatRolePermission {

    override fun rolePriority(role: Int): Int {
        return when (role) {
            ROLE_OWNER -> 3
            ROLE_ADMIN -> 2
            ROLE_MEMBER -> 1
            else -> 0
        }
    }

    override fun supportEditGroupInfo(role: Int): Boolean {
        return role == ROLE_OWNER || role == ROLE_ADMIN || role == ROLE_MEMBER
    }

    override fun supportDisbandGroup(role: Int): Boolean {
        return role == ROLE_OWNER
    }

    private companion object {
        const val ROLE_OWNER = 1
        const val ROLE_ADMIN = 10
        const val ROLE_MEMBER = 0
    }
}
