/*
 * Runs contact searches for the search screen. The tab creates a KContactSearcher on its first
 * search and reuses it afterwards. Before each call it copies the tab's assumerId onto the
 * searcher, then passes the keyword, the previous page info and the selected filters from params;
 * both are null when params is null.
 */
package com.velberia.kim.sdk.search.ui.fragment.main.tab

import com.velberia.kim.api.search.ex.KIMExpSearchTab
import com.velberia.kim.api.search.ex.KIMSearchCallback
import com.velberia.kim.api.search.ex.KIMSearchParams
import com.velberia.kim.sdk.search.R
import com.velberia.kim.sdk.search.ui.fragment.main.adapter.cell.KSearchContactResultItem
import com.norvavio.woa.lib.utils.WResourcesUtil

/**
 * 联系人
 */
class KEMainSearchContactTab : KIMExpSearchTab<KSearchContactResultItem>() {
    private var searcher: KContactSearcher? = null

    override fun type(): String = "kim-contact"

    override fun order(): Int = 40

    override fun titleRes(): Int = R.string.search_main_tag_contact

    /**
     * 10 is the lowest orderInMerge value among these tabs; the next lowest are groups at 20 and
     * seats at 25.
     */
    override fun orderInMerge(): Int = 10

    @Suppress("UNCHECKED_CAST")
    override fun search(
        keyword: String,
        params: KIMSearchParams?,
        callback: KIMSearchCallback<KSearchContactResultItem>
    ) {
        if (searcher == null) {
            searcher = KContactSearcher()
        }
        searcher?.assumerId = assumerId
        searcher?.searchKey(
            keyword,
            params?.lastPageInfo,
            params?.filteredItems,
            callback
        )
    }

    override fun moreTextInMerge(): String? = WResourcesUtil.getString(R.string.search_more_contacts)
}
