/*
 * Maps an integer role to its priority and its group edit and disband rights.
 */
package com.velberia.kim.kit.api

interface KIMIChatRolePermission {
    fun rolePriority(role: Int): Int
    fun supportEditGroupInfo(role: Int): Boolean
    fun supportDisbandGroup(role: Int): Boolean
}
