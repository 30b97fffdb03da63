/*
 * Runs seats searches for the search screen. The tab is enabled, and shown in the merged list,
 * only when the seats service exists and reports the corp seat feature on. Searches go to one
 * lazily created KSeatsSearcher. Before each search it receives the tab's assumerId, then the
 * keyword, last page info and filtered items from params.
 */
package com.velberia.kim.sdk.search.ui.fragment.main.tab

import com.velberia.kim.api.search.ex.KIMExpSearchTab
import com.velberia.kim.api.search.ex.KIMSearchCallback
import com.velberia.kim.api.search.ex.KIMSearchParams
import com.velberia.kim.api.seats.KIMISdkSeatsService
import com.velberia.kim.kit.KIM
import com.velberia.kim.sdk.search.R
import com.velberia.kim.sdk.search.ui.fragment.main.adapter.cell.KSearchSeatsResultItem
import com.norvavio.woa.lib.utils.WResourcesUtil

/**
 *  坐席搜索结果展示
 */
class KEMainSearchSeatsTab : KIMExpSearchTab<KSearchSeatsResultItem>() {
    private var searcher: KSeatsSearcher? = null

    override fun type(): String = "kim-seats"

    /**
     * 32 places seats after robots (30) and before contacts (40) by order value.
     */
    override fun order(): Int = 32

    override fun titleRes(): Int = R.string.kim_search_search_list_seats

    override fun orderInMerge(): Int = 25

    override fun enable(): Boolean {
        val seatsService =
            KIM.getService().getLinkUpService(KIMISdkSeatsService::class.java)
        // Comparing with true turns a null service into false, so a missing seats service disables
        // the tab.
        return seatsService?.isCropSeatEnabled() == true // 是否开启坐席功能
    }

    /**
     * Merge visibility repeats the same service check on every call, so it follows the current
     * state of the seat feature.
     */
    override fun showInMerge(): Boolean {
        return enable()
    }

    @Suppress("UNCHECKED_CAST")
    override fun search(
        keyword: String,
        params: KIMSearchParams?,
        callback: KIMSearchCallback<KSearchSeatsResultItem>
    ) {
        if (searcher == null) {
            searcher = KSeatsSearcher()
        }
        searcher?.assumerId = assumerId
        searcher?.searchKey(
            keyword,
            params?.lastPageInfo,
            params?.filteredItems,
            callback
        )
    }

    override fun moreTextInMerge(): String? =
        WResourcesUtil.getString(R.string.kim_search_more_seats)
}
