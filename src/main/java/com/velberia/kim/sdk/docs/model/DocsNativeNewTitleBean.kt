/*
 * Wraps a heading string and matches titles by that text alone.
 */
package com.velberia.kim.sdk.docs.model

import com.velberia.kim.sdk.docs.util.DiffUtilItem

/**
 * 标题的数据实体
 */
data class DocsNativeNewTitleBean(
    val title: String
) : DiffUtilItem {
    override fun areItemsTheSame(other: Any): Boolean {
        // Because title is the only property, this check and content equality agree.
        return (other is DocsNativeNewTitleBean) && other.title == title
    }

    override fun areContentsTheSame(other: Any): Boolean {
        return this == other
    }
}
