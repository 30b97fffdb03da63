/*
 * A placeholder row for result kinds the list cannot show.
 */
package com.velberia.kim.sdk.search.ui.fragment.main.adapter.cell

import com.velberia.kim.api.search.ex.KIMBaseSearchResultItem

class KSearchUnSupportItem() : KIMBaseSearchResultItem() {

    /**
     * Any two items are treated as having the same content, whatever their type.
     */
    override fun areContentSame(other: KIMBaseSearchResultItem): Boolean {
        return true
    }

    /**
     * Every instance shares this one id.
     */
    override val stableId: String get() {
        return "unknown"
    }
}
