/*
 * Models a section header in the merged search list, carrying the tab type it belongs to and the
 * title it shows.
 */
package com.velberia.kim.sdk.search.ui.fragment.main.adapter.cell

import com.velberia.kim.api.search.ex.ISearchItemNewGroup
import com.velberia.kim.api.search.ex.KIMBaseSearchResultItem

class KSearchDivTitleItem(val type: String, val title: String) : KIMBaseSearchResultItem(),
    ISearchItemNewGroup {

    override fun areContentSame(other: KIMBaseSearchResultItem): Boolean {
        if (other !is KSearchDivTitleItem) return false
        // Only the title is compared, so a different type with the same title counts as unchanged.
        return this.title == other.title
    }

    /**
     * The id is built from the title's hash alone, so headers with equal titles get the same id.
     */
    override val stableId: String get() = "kim_title_${title.hashCode()}"
}
