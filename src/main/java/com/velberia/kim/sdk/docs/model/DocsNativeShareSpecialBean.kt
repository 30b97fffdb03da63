/*
 * Describes one special entry in the share list, with an icon, a name and an optional cooperator.
 * For diffing, item identity is the name plus the cooperator, while every field counts toward
 * content.
 */
package com.velberia.kim.sdk.docs.model

import com.velberia.kim.sdk.docs.util.DiffUtilItem

data class DocsNativeShareSpecialBean(var icon: Int, val name: String, var description: DocsNativeShareCooperatorBean? = null, var showDivider: Boolean = true,var hasCreateSharePermission: Boolean = true) : DiffUtilItem {
    override fun areContentsTheSame(other: Any): Boolean = this == other
    /**
     * Changes to icon, showDivider or hasCreateSharePermission keep the same item, but
     * areContentsTheSame still reports the change.
     */
    override fun areItemsTheSame(other: Any): Boolean = other is DocsNativeShareSpecialBean && other.name == name && other.description == description
}
