/*
 * Models a member-list row that carries description text for a diffing list. Equality and hashing
 * read name, description, groupRangeReason and the permission flag, so changes to descriptionShow,
 * icon, showDivider or needShowDescription never affect diffing.
 */
package com.velberia.kim.sdk.docs.model

import com.velberia.kim.sdk.docs.util.DiffUtilItem

/**
 * 文档 指定成员 列表
 * 有具体说明文字
 */
data class DocsNativeShareNormalBeanWithDes(
    val icon: Int,
    val name: String,
    var description: String? = "",
    var descriptionShow: String? = "",  // 前端展示文字
    var showDivider: Boolean = true,
    var groupRangeReason: String? = "",
    var hasCreateSharePermission: Boolean = true,
    var needShowDescription: Boolean = false
) : DiffUtilItem {
    // Only name, description, groupRangeReason and hasCreateSharePermission take part in equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DocsNativeShareNormalBeanWithDes) return false
        val des = other

        if (this.name != des.name) return false
        if (this.description != des.description) return false
        if (this.groupRangeReason != des.groupRangeReason) return false
        return this.hasCreateSharePermission == des.hasCreateSharePermission
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        // A null description hashes as 0, while the empty default hashes like any string, which
        // matches equals treating the two as different.
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (groupRangeReason?.hashCode() ?: 0)
        result = 31 * result + hasCreateSharePermission.hashCode()
        return result
    }

    /**
     * Item identity leaves out groupRangeReason, so a row whose reason alone changes, for example
     * from "" to "x", stays the same item but reports changed content.
     */
    override fun areItemsTheSame(other: Any): Boolean = (other is DocsNativeShareNormalBeanWithDes) && other.name == this.name && other.description == this.description && other.hasCreateSharePermission == hasCreateSharePermission

    override fun areContentsTheSame(other: Any): Boolean = this == other
}
