package com.velberia.kim.kit.ui.category.adapter

/**
 * One category row of the category management page. The flags are constructor properties so that
 * copy() keeps them (the view model compares its saved copies with the edited rows).
 * Sorting puts the shown categories before the hidden ones and keeps the order within each group,
 * as the adapter places the "hidden" label before the first hidden category.
 */
data class KChatCategoryManageItem(
    val id: Long,
    val key: String,
    val name: String,
    val icon: Int,
    var isShow: Boolean = true,
    var supportOrder: Boolean = true,
    var supportHide: Boolean = true
) : Comparable<KChatCategoryManageItem> {

    override fun compareTo(other: KChatCategoryManageItem): Int = other.isShow.compareTo(isShow)
}
