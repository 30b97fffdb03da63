/*
 * Group member view that picks the name and avatar to show, with service agents overriding the
 * user's own data.
 */
package com.velberia.kim.kit.api

/**
 * userInfo： 为群成员的相关信息
 * groupName：为群备注名
 * showGroupName：群备注名是否显示
 */
data class KIMGroupMember(
    val groupName: String?,
    val userInfo: KIMUserInfo,
    val showGroupName: Boolean,

    /**
     * 是助手成员
     */
    val isServiceAgent: Boolean = false,
    val serviceAgentName: String? = null,
    val serviceAgentAvatar: String? = null,
) {
    /**
     * For a normal member, the order is a non-empty mark name, then the group remark if it is
     * non-empty and shown, then the user name; agents get their name or an empty string.
     */
    fun displayName(): String? {
        if (isServiceAgent) {
            return serviceAgentName ?: ""
        }
        return userInfo.markName?.takeIf { it.isNotEmpty() }
            ?: (groupName?.takeIf { it.isNotEmpty() && showGroupName } ?: userInfo.name)
    }

    fun avatar(): String? {
        if (isServiceAgent) {
            return serviceAgentAvatar ?: ""
        }
        return userInfo.avatar
    }

    /**
     * Like displayName, but skips the mark name.
     */
    fun atName(): String? {
        if (isServiceAgent) {
            return serviceAgentName ?: ""
        }
        return groupName?.takeIf { it.isNotEmpty() && showGroupName } ?: userInfo.name
    }

    val isFilled: Boolean
        get() = groupName != null && !userInfo.isEmptyInfo
}
