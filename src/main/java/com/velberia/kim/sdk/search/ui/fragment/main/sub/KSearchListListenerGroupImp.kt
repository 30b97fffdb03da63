/*
 * Holds the click and tab-switch listeners handed out to search lists. Until the setters replace
 * them, both are no-op listeners returning false, so the getters never return null and callers
 * need no null checks.
 */
package com.velberia.kim.sdk.search.ui.fragment.main.sub

import android.view.View
import com.velberia.kim.api.search.ex.KIMBaseSearchResultItem
import com.velberia.kim.api.search.ex.base.KSearchListListenerGroup
import com.velberia.kim.api.search.ex.base.SearchItemClickListener
import com.velberia.kim.api.search.ex.base.SwitchToTabListener

class KSearchListListenerGroupImp : KSearchListListenerGroup {
    private var itemClickListener: SearchItemClickListener =
        SearchItemClickListener { _, _ -> false }
    private var switchToTabListener: SwitchToTabListener = SwitchToTabListener { false }

    override fun getItemClickListener(): SearchItemClickListener = itemClickListener

    override fun getSwitchToTabListener(): SwitchToTabListener = switchToTabListener

    /**
     * A replacement takes effect for later getter calls; listeners that callers already fetched
     * stay in use.
     */
    fun setItemClickListener(listener: SearchItemClickListener) {
        itemClickListener = listener
    }

    fun setSwitchToTabListener(listener: SwitchToTabListener) {
        switchToTabListener = listener
    }
}
