/*
 * Holds a header's icon, name, description and shortcut flag for diff-based list comparison.
 */
package com.velberia.kim.sdk.docs.model

import com.velberia.kim.sdk.docs.util.DiffUtilItem

data class DocsMoreHeadTitleBean(
        val fileIcon: String, var fileName: String, var description: String,
        val isShortCut: Boolean) : DiffUtilItem {


    override fun areItemsTheSame(other: Any): Boolean {
        other as? DocsMoreHeadTitleBean ?: return false
        // Only name and shortcut flag identify an item, so an icon or description change counts as
        // a content change.
        return other.fileName == fileName && other.isShortCut == isShortCut
    }

    override fun areContentsTheSame(other: Any): Boolean {
        return this == other
    }
}
