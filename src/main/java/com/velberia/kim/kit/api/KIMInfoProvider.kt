/*
 * Bundles user, chat and chat-role-permission lookups behind one provider.
 */
package com.velberia.kim.kit.api

interface KIMInfoProvider {
    fun userFetcher(): KIMIUserInfoFetcher

    fun chatFetcher(): KIMIChatInfoFetcher

    fun chatRolePermission(): KIMIChatRolePermission

}
