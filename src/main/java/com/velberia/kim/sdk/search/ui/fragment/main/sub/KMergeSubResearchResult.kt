/*
 * Pairs a merge sub-item with its search state, reading title, merge order and show condition once
 * at construction.
 */
package com.velberia.kim.sdk.search.ui.fragment.main.sub

import com.velberia.kim.api.search.ex.KIMExpSearchMergeSubItem

class KMergeSubResearchResult(
    val mergeSub: KIMExpSearchMergeSubItem,
    val state: KSearchState,
) {
    val titleRes: Int? = mergeSub.itemTitle()
    val orderInMerge: Int = mergeSub.orderInMerge()
    val showCondition: Int = mergeSub.showCondition()
}
