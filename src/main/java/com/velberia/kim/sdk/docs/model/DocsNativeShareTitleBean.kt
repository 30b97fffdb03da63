/*
 * Share-page title as a diff item, identified by name.
 */
package com.velberia.kim.sdk.docs.model

import com.velberia.kim.sdk.docs.util.DiffUtilItem

/**
 * @Description 分享页标题
 */
data class DocsNativeShareTitleBean(
    val name: String
) : DiffUtilItem {
    /**
     * Only titles with equal names match.
     */
    override fun areItemsTheSame(other: Any) =
        other is DocsNativeShareTitleBean && other.name == name

    /**
     * Data-class equality, so name alone decides here.
     */
    override fun areContentsTheSame(other: Any) = equals(other)
}
