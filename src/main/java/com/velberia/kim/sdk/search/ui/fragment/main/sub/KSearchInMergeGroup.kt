/*
 * Holds one result type's items and its fallback position in the merged list.
 */
package com.velberia.kim.sdk.search.ui.fragment.main.sub

import com.velberia.kim.api.search.ex.KIMBaseSearchResultItem

class KSearchInMergeGroup(
    val type: String,
    val list: List<KIMBaseSearchResultItem>,
    val orderInMerge: Int
)
