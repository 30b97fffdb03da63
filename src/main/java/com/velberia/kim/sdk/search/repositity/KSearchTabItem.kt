/*
 * Pairs a search tab with its index for sorting.
 */
package com.velberia.kim.sdk.search.repositity

import com.velberia.kim.sdk.search.model.KSearchTabInfo

internal class KSearchTabItem(
    val tabInfo: KSearchTabInfo,
    val index: Int
) {
}
