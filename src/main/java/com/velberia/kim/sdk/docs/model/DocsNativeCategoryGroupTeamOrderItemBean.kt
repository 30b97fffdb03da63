/*
 * Holds one sort option in a category group's order list, such as a name, an order and an orderBy
 * key, plus whether it is the chosen option, so a diff utility can compare old and new lists.
 */
package com.velberia.kim.sdk.docs.model

import com.velberia.kim.sdk.docs.util.DiffUtilItem

data class DocsNativeCategoryGroupTeamOrderItemBean(
    val name: String,
    val order: String,
    val orderBy: String,
    val selected: Boolean,
) : DiffUtilItem {

    /**
     * 该方法表示新插入的item数据和老 items[index]是否是同一个对象
     */
    override fun areItemsTheSame(other: Any): Boolean {
        // All four constructor fields are compared here, and the generated data-class equals used
        // below compares the same four, so both diff checks always give the same answer for this
        // type.
        if (other is DocsNativeCategoryGroupTeamOrderItemBean
            && other.name == name
            && other.order == order
            && other.orderBy == orderBy
            && other.selected == selected
        ) {
            return true
        }
        return false
    }

    /**
     * 该方法表示新插入的item数据和老items[index]的数据内容是否有变化
     */
    override fun areContentsTheSame(other: Any): Boolean {
        return this == other
    }

}
