/*
 * Runs group chat searches for the search screen. The tab creates a KGroupSearcher on its first
 * search and reuses it afterwards. Before each call it sets the searcher's assumerId from the tab,
 * then forwards the keyword, last page info and filtered items taken from params, which become
 * null when params is null.
 */
package com.velberia.kim.sdk.search.ui.fragment.main.tab

import com.velberia.kim.api.search.ex.KIMExpSearchTab
import com.velberia.kim.api.search.ex.KIMSearchCallback
import com.velberia.kim.api.search.ex.KIMSearchParams
import com.velberia.kim.sdk.search.R
import com.velberia.kim.sdk.search.ui.fragment.main.adapter.cell.KSearchGroupResultItem
import com.norvavio.woa.lib.utils.WResourcesUtil

/**
 * @des 群聊
 */
class KEMainSearchGroupTab : KIMExpSearchTab<KSearchGroupResultItem>() {
    private var searcher: KGroupSearcher? = null

    override fun type(): String = "kim-group"

    override fun order(): Int = 50

    override fun titleRes(): Int = R.string.search_main_tag_chat

    /**
     * 20 places this tab between contacts (10) and seats (25) by orderInMerge value.
     */
    override fun orderInMerge(): Int = 20

    @Suppress("UNCHECKED_CAST")
    override fun search(
        keyword: String,
        params: KIMSearchParams?,
        callback: KIMSearchCallback<KSearchGroupResultItem>
    ) {
        if (searcher == null) {
            searcher = KGroupSearcher()
        }
        searcher?.assumerId = assumerId
        searcher?.searchKey(
            keyword,
            params?.lastPageInfo,
            params?.filteredItems,
            callback
        )
    }

    override fun moreTextInMerge(): String? = WResourcesUtil.getString(R.string.search_more_group_chat)
}
