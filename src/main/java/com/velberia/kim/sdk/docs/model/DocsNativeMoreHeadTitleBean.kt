/*
 * Header title row for the more-options list that a diff utility compares, with identity taken
 * from name and shortcut flag and content from full data-class equality.
 */
package com.velberia.kim.sdk.docs.model

import com.velberia.kim.sdk.docs.util.DiffUtilItem

data class DocsNativeMoreHeadTitleBean(
    val fileIcon: String?,
    var fileName: String?,
    var description: String,
    val isShortCut: Boolean
) : DiffUtilItem {
    override fun areItemsTheSame(other: Any): Boolean {
        // Icon and description are left out of identity, so a changed icon or description counts
        // as a content change of the same item.
        return if (other is DocsNativeMoreHeadTitleBean) {
            (other.fileName == fileName) && (other.isShortCut == isShortCut)
        } else {
            false
        }
    }

    override fun areContentsTheSame(other: Any): Boolean {
        return this == other
    }
}
