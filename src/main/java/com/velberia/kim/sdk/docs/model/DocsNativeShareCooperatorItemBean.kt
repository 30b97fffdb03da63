/*
 * Describes one row in the collaborator list, for a person or a group, and plugs into
 * DiffUtilItem-based list diffing. Full equality compares all eight properties, while the content
 * check looks at only four of them. If a property is left out of the constructor, avaStar defaults
 * to "team" and permission and teamType default to "".
 */
package com.velberia.kim.sdk.docs.model

import com.velberia.kim.sdk.docs.util.DiffUtilItem

data class DocsNativeShareCooperatorItemBean(
    val isSpecialItem: Boolean,
    val isGroup: Boolean,
    var avaStar: String? = "team",
    val name: String,
    val description: String,
    var permission: String? = "",
    var id: String,
    var teamType: String? = ""
) : DiffUtilItem {
    /**
     * A change in isGroup, avaStar, description or teamType alone still reports the contents as
     * the same. A change in name, isSpecialItem, permission or id reports them as different.
     */
    override fun areContentsTheSame(other: Any): Boolean {
        return if (other is DocsNativeShareCooperatorItemBean) {
            other.name == this.name &&
                    other.isSpecialItem == this.isSpecialItem &&
                    other.permission == this.permission &&
                    other.id == this.id
        } else false
    }

    /**
     * Checks the same properties as data-class equality would, one by one, and returns at the
     * first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DocsNativeShareCooperatorItemBean) return false
        if (this.isSpecialItem != other.isSpecialItem) return false
        if (this.isGroup != other.isGroup) return false
        if (this.avaStar != other.avaStar) return false
        if (this.name != other.name) return false
        if (this.description != other.description) return false
        if (this.permission != other.permission) return false
        if (this.id != other.id) return false
        if (this.teamType != other.teamType) return false
        return true
    }

    /**
     * Booleans count as 1 or 0 and null strings as 0. The value is folded with 31 in the order the
     * properties are declared, so it stays consistent with equals.
     */
    override fun hashCode(): Int {
        var result = if (isSpecialItem) 1 else 0
        result = 31 * result + (if (isGroup) 1 else 0)
        result = 31 * result + (avaStar?.hashCode() ?: 0)
        result = 31 * result + name.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + (permission?.hashCode() ?: 0)
        result = 31 * result + id.hashCode()
        result = 31 * result + (teamType?.hashCode() ?: 0)
        return result
    }
}
