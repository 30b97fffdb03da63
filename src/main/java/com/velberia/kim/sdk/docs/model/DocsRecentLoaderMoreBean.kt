/*
 * Models the footer row of the recent-files list, which carries a load text and flags for whether
 * all pages are loaded and whether an empty state is used. It is diffed alongside file rows
 * through DiffUtilItem.
 */
package com.velberia.kim.sdk.docs.model

import com.velberia.kim.sdk.docs.util.DiffUtilItem

data class DocsRecentLoaderMoreBean(
    val loadText: String,
    var allLoadComplete: Boolean = false,
    var useEmpty: Boolean = true
) : DiffUtilItem {
    override fun areItemsTheSame(other: Any): Boolean {
        // Only allLoadComplete decides identity, so a change of loadText with the same flag is
        // treated as the same row whose contents changed, while flipping the flag makes it a
        // different row.
        return other is DocsRecentLoaderMoreBean && other.allLoadComplete == allLoadComplete
    }

    override fun areContentsTheSame(other: Any): Boolean {
        return equals(other)
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DocsRecentLoaderMoreBean) return false

        if (loadText != other.loadText) return false
        if (allLoadComplete != other.allLoadComplete) return false
        if (useEmpty != other.useEmpty) return false

        return true
    }

    override fun hashCode(): Int {
        var result = loadText.hashCode()
        // Booleans count as 1 or 0, so text hash h with true and false gives 31*(31*h+1)+0.
        result = 31 * result + (if (allLoadComplete) 1 else 0)
        result = 31 * result + (if (useEmpty) 1 else 0)
        return result
    }
}
