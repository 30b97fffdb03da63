/*
 * Models a member-list row without description text for a diffing list. Equality, hashing and both
 * diff checks read only name and the permission flag, so a change to icon or showDivider alone
 * reports identical items and contents.
 */
package com.velberia.kim.sdk.docs.model

import com.velberia.kim.sdk.docs.util.DiffUtilItem

/**
 * 文档 指定成员 列表
 * 无说明文字
 */
data class DocsNativeShareNormalBeanNoDes(
    val icon: Int,
    val name: String,
    var showDivider: Boolean = true,
    var hasCreateSharePermission: Boolean = true,
) : DiffUtilItem {
    // Only name and hasCreateSharePermission take part in equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DocsNativeShareNormalBeanNoDes) return false
        val des = other

        if (this.name != des.name) return false
        return this.hasCreateSharePermission == des.hasCreateSharePermission
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + hasCreateSharePermission.hashCode()
        return result
    }

    /**
     * This checks the same fields as equals, so areItemsTheSame and areContentsTheSame always
     * agree for this type.
     */
    override fun areItemsTheSame(other: Any): Boolean = (other is DocsNativeShareNormalBeanNoDes) && other.name == this.name && other.hasCreateSharePermission == hasCreateSharePermission

    override fun areContentsTheSame(other: Any): Boolean = this == other
}
