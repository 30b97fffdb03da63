/*
 * Orders top hint bar services by ascending priority when a list of them is sorted.
 */
package com.velberia.kim.kit.ui.message

import com.velberia.kim.kit.api.extension.KIMMessagePageTopHintBarService

internal class TopHintBarServiceComparator<T> : Comparator<T> {
    /**
     * Both items are cast, so any element that is not a KIMMessagePageTopHintBarService throws
     * ClassCastException. Ties return 0.
     */
    override fun compare(o1: T, o2: T): Int {
        return compareValues(
            (o1 as KIMMessagePageTopHintBarService).priority(),
            (o2 as KIMMessagePageTopHintBarService).priority()
        )
    }
}
