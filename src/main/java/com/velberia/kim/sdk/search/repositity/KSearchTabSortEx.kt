package com.velberia.kim.sdk.search.repositity

import com.velberia.kim.api.search.ex.KIMSearchTab
import com.velberia.kim.sdk.search.model.KSearchTabInfo

/**
 * Sorts tabs by their position in [sortedList]; tabs not listed there come last,
 * ordered by their own order value.
 */
fun List<KSearchTabInfo>.sortedBy(sortedList: List<KIMSearchTab>): List<KSearchTabInfo> {
    // A negative index means the tab is not listed, and unlisted tabs sort after listed ones.
    val indexComparator = Comparator { o1: KSearchTabItem, o2: KSearchTabItem ->
        if (o1.index < 0 && o2.index < 0) {
            o1.tabInfo.order.compareTo(o2.tabInfo.order)
        } else if (o1.index < 0) {
            1
        } else if (o2.index < 0) {
            -1
        } else {
            o1.index.compareTo(o2.index)
        }
    }

    // indexOfFirst gives -1 for an absent type. For example, saved order [B, A] with tabs A, B, C
    // gives B, A, C.
    return this.map { tabInfo -> tabInfo to sortedList.indexOfFirst { tabInfo.type == it.type } }
        .map { pair -> KSearchTabItem(pair.first, pair.second) }
        .sortedWith(indexComparator)
        .map { it.tabInfo }
}
