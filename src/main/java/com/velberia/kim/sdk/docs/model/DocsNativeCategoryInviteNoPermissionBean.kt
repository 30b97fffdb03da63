/*
 * Describes a member without permission, with an optional avatar, a name and a user id, and
 * supports list diffing.
 */
package com.velberia.kim.sdk.docs.model

import com.velberia.kim.sdk.docs.util.DiffUtilItem

class DocsNativeCategoryInviteNoPermissionBean(
    val iconAvatar: String?,
    val name: String,
    val userId: Long
) : DiffUtilItem {

    /**
     * 该方法表示新插入的item数据和老 items[index]是否是同一个对象
     */
    override fun areItemsTheSame(other: Any): Boolean {
        // The nullable iconAvatar matches when both are null, so two entries without avatars but
        // with the same name and userId are the same item.
        if (other is DocsNativeCategoryInviteNoPermissionBean
            && other.iconAvatar == iconAvatar
            && other.name == name
            && other.userId == userId
        ) {
            return true
        }
        return false
    }

    /**
     * 该方法表示新插入的item数据和老items[index]的数据内容是否有变化
     */
    override fun areContentsTheSame(other: Any): Boolean {
        // This is reference equality, because equals is not overridden.
        return this == other
    }
}
