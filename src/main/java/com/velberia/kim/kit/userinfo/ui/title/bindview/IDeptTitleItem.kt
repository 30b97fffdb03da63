/*
 * Shared base for title list items. Two items are equal only with the same runtime class,
 * selection state and titleId. The negative constants are reserved ids, and the select-none row
 * uses NOT_SELECT_ID.
 */
package com.velberia.kim.kit.userinfo.ui.title.bindview

open class IDeptTitleItem(var titleId: String, var isSelected: Boolean) {
    companion object{
        const val NOT_MATCH_ID = "-1002"
        const val NOT_SELECT_ID = "-1001"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as IDeptTitleItem
        if (isSelected != other.isSelected) return false
        return titleId == other.titleId
    }
}
