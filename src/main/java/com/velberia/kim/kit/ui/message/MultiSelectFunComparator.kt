/*
 * Sorts multi-select menu functions by ascending priority.
 */
package com.velberia.kim.kit.ui.message

import com.velberia.kim.kit.extension.msg.KIMExpMultiSelectFun

/**
 * 菜单项排序比较器
 */
internal class MultiSelectFunComparator<T>: Comparator<T> {
    /**
     * Any element that is not a KIMExpMultiSelectFun throws ClassCastException. Equal priorities
     * compare as 0.
     */
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as KIMExpMultiSelectFun).priority(), (o2 as KIMExpMultiSelectFun).priority())
    }
}
