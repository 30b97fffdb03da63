/*
 * Fixed leading title item, identified by its title. Its contents compare through the generated
 * data-class equals.
 */
package com.velberia.kim.sdk.collect.bookmark.model

/**
* 书签最前面固定不可拖拽item
*/
data class BookMarkHeadTitleBean(
    var title: String?,
) : DiffUtilItem {
    override fun areItemsTheSame(other: Any): Boolean {
        return other is BookMarkHeadTitleBean && other.title == title
    }

    override fun areContentsTheSame(other: Any): Boolean {
        return this == other
    }

}
