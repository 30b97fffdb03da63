/*
 * Orders input-top containers by ascending priority when a list of them is sorted.
 */
package com.velberia.kim.kit.ui.message

import com.velberia.kim.kit.api.extension.KIMMessagePageInputTopContainer

internal class InputTopContainerComparator<T> : Comparator<T> {
    /**
     * Both items are cast, so any element that is not a KIMMessagePageInputTopContainer throws
     * ClassCastException. Lower priority sorts first.
     */
    override fun compare(o1: T, o2: T): Int {
        return compareValues(
            (o1 as KIMMessagePageInputTopContainer).priority(),
            (o2 as KIMMessagePageInputTopContainer).priority()
        )
    }
}
