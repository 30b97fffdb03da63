/*
 * "Show more" row for one result section, carrying the ISearchItemNoDivider marker. Its stable id
 * is "kim_more_" plus the type, so type "file" gives "kim_more_file", and its content matches only
 * when both type and text are equal.
 */
package com.velberia.kim.sdk.search.ui.fragment.main.adapter.cell

import com.velberia.kim.api.search.ex.ISearchItemNoDivider
import com.velberia.kim.api.search.ex.KIMBaseSearchResultItem

class KSearchDivMoreItem(val type: String, val moreText: String) : KIMBaseSearchResultItem(),
    ISearchItemNoDivider {
    override val stableId: String get() {
        return "kim_more_${type}"
    }

    override fun areContentSame(other: KIMBaseSearchResultItem): Boolean {
        if (other !is KSearchDivMoreItem) return false
        return this.type == other.type && this.moreText == other.moreText
    }
}
