/*
 * Defines the "All" search tab with type "kim-all", order 0 and no page config. Its own search
 * method does nothing. The searcher it supplies is an EmptySearcher that receives the tab's
 * assumerId when it is created.
 */
package com.velberia.kim.sdk.search.ui.fragment.main.tab

import com.velberia.kim.api.search.ex.KIMExpSearchTab
import com.velberia.kim.api.search.ex.KIMSearchCallback
import com.velberia.kim.api.search.ex.KIMSearchCommonItem
import com.velberia.kim.api.search.ex.KIMSearchPageConfig
import com.velberia.kim.api.search.ex.KIMSearchParams
import com.velberia.kim.api.search.ex.KIMSearcher
import com.velberia.kim.sdk.search.R

/**
 * 全部
 */
class KEMainSearchAllTab : KIMExpSearchTab<KIMSearchCommonItem>() {

    override fun order(): Int {
        return 0
    }

    override fun titleRes(): Int {
        return R.string.search_in_chat_tag_all
    }

    override fun newSearcher(): KIMSearcher<KIMSearchCommonItem> {
        return EmptySearcher().also {
            it.assumerId = assumerId
        }
    }

    override fun pageConfig(): KIMSearchPageConfig? {
        return null
    }

    override fun type(): String {
        return "kim-all"
    }

    override fun search(
        keyword: String,
        params: KIMSearchParams?,
        callback: KIMSearchCallback<KIMSearchCommonItem>
    ) {
        //ignore
    }
}
