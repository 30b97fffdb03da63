/*
 * Provides a searcher that returns no results.
 */
package com.velberia.kim.sdk.search.ui.fragment.main.tab

import com.velberia.kim.api.search.ex.KIMSearchCallback
import com.velberia.kim.api.search.ex.KIMSearchCommonItem
import com.velberia.kim.api.search.ex.KIMSearchFilterItem
import com.velberia.kim.api.search.ex.KIMSearcher

class EmptySearcher : KIMSearcher<KIMSearchCommonItem>() {
    /**
     * The body is empty, so neither onSuccess nor onFailed is ever called on the callback,
     * whatever keyword or filters are passed.
     */
    override fun searchKey(
        keyword: String,
        lastPageInfo: Any?,
        filteredItems: List<KIMSearchFilterItem>?,
        callback: KIMSearchCallback<KIMSearchCommonItem>
    ) {
    }
}
