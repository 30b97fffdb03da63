/*
 * Runs robot searches for the search screen. The tab lazily creates one KRobotSearcher and reuses
 * it for later calls. Before each search it sets the searcher's assumerId from the tab, then
 * forwards the keyword with the last page info and filtered items from params, which are null when
 * params is absent.
 */
package com.velberia.kim.sdk.search.ui.fragment.main.tab

import com.velberia.kim.api.search.ex.KIMExpSearchTab
import com.velberia.kim.api.search.ex.KIMSearchCallback
import com.velberia.kim.api.search.ex.KIMSearchParams
import com.velberia.kim.sdk.search.R
import com.velberia.kim.sdk.search.ui.fragment.main.adapter.cell.KSearchRobotItem
import com.norvavio.woa.lib.utils.WResourcesUtil

/**
 * 机器人
 */
class KEMainSearchRobotTab : KIMExpSearchTab<KSearchRobotItem>(){
   private var searcher: KRobotSearcher? = null

    override fun type(): String = "kim-robot"

    /**
     * By this value, 30 puts robots between cloud docs (20) and seats (32).
     */
    override fun order(): Int = 30

    override fun titleRes(): Int = R.string.search_main_tag_robot

    override fun orderInMerge(): Int = 30

    @Suppress("UNCHECKED_CAST")
    override fun search(
        keyword: String,
        params: KIMSearchParams?,
        callback: KIMSearchCallback<KSearchRobotItem>
    ) {
        if (searcher == null) {
            searcher = KRobotSearcher()
        }
        searcher?.assumerId = assumerId
        searcher?.searchKey(
            keyword,
            params?.lastPageInfo,
            params?.filteredItems,
            callback
        )
    }

    override fun moreTextInMerge(): String? = WResourcesUtil.getString(R.string.search_more_chat_robot)
}
