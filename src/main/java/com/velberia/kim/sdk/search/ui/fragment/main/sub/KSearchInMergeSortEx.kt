/*
 * Orders merged groups by where their type sits in the tab list, and puts groups with no matching
 * tab after them, ordered by their own orderInMerge.
 */
package com.velberia.kim.sdk.search.ui.fragment.main.sub

import com.velberia.kim.api.search.ex.KIMSearchTab

fun List<KSearchInMergeGroup>.sortedBy(sortedList: List<KIMSearchTab>): List<KSearchInMergeGroup> {
    return map { group ->
        KSearchInMergeItem(
            group = group,
            index = sortedList.indexOfFirst { it.type == group.type }
        )
    }.sortedWith(comparator)
        .map { it.group }
}

/**
 * Example: tabs [a, b] and groups c(order 1), b, d(order 0) sort to b, then d, then c. sortedWith
 * is stable, so groups with equal keys keep their input order.
 */
private val comparator = Comparator<KSearchInMergeItem> { o1, o2 ->
    when {
        o1.index < 0 && o2.index < 0 -> o1.group.orderInMerge.compareTo(o2.group.orderInMerge) //按照orderInMerge的大小排列
        o1.index >= 0 && o2.index >= 0 -> o1.index.compareTo(o2.index) //按照Tab的大小排列
        o1.index >= 0 -> -1 //-1 在前
        else -> 1
    }
}
