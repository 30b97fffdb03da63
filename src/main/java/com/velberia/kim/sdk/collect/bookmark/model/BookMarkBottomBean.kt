/*
 * Footer item for adding a bookmark. Its identity is the isShowAdd flag, and its contents compare
 * through the generated data-class equals.
 */
package com.velberia.kim.sdk.collect.bookmark.model

/**
 * 新增书签底部item
 */
data class BookMarkBottomBean(
    var isShowAdd: Boolean,
) : DiffUtilItem {

    override fun areItemsTheSame(other: Any): Boolean {
        return other is BookMarkBottomBean && other.isShowAdd == isShowAdd
    }

    override fun areContentsTheSame(other: Any): Boolean {
        return this == other
    }

}
