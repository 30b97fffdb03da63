/*
 * Lets an addition take part in merged search. Type, title and merge order come straight from the
 * addition. Searches go through one searcher that the wrapper creates on first use and then keeps.
 */
package com.velberia.kim.sdk.search.ui.fragment.main.sub

import com.velberia.kim.api.search.ex.KIMBaseSearchResultItem
import com.velberia.kim.api.search.ex.KIMExpSearchAddition
import com.velberia.kim.api.search.ex.KIMExpSearchMergeSubItem
import com.velberia.kim.api.search.ex.KIMSearchCallback
import com.velberia.kim.api.search.ex.KIMSearchParams
import com.velberia.kim.api.search.ex.KIMSearcher

/**
 * Adapter [KIMExpSearchAddition] to [KIMExpSearchMergeSubItem]
 */
internal class KSearchAdditionWrapper(private val addition: KIMExpSearchAddition) : KIMExpSearchMergeSubItem() {
    private var searcher: KIMSearcher<KIMBaseSearchResultItem>? = null
    override fun itemType(): String {
        return addition.type()
    }

    override fun itemTitle(): Int? {
        return addition.titleRes()
    }

    override fun orderInMerge(): Int {
        return addition.orderInMerge()
    }

    /**
     * params is not forwarded, so every query asks for the first page without filters.
     */
    override fun search(
        keyword: String,
        params: KIMSearchParams,
        callback: KIMSearchCallback<KIMBaseSearchResultItem>
    ) {
        // If newSearcher returns null, this call runs nothing and the callback is never invoked;
        // creation is tried again on the next search.
        if (searcher == null) {
            searcher = addition.newSearcher()
        }
        searcher?.also {
            it.assumerId = assumerId
        }
        searcher?.searchKey(keyword, null, null, callback)
    }
}
