/*
 * A list item that holds the start and end bounds of a date range header. It compares by value, so
 * two headers with equal bounds are treated as equal.
 */
package com.velberia.kim.kit.ui.message.list.adapter.cell

import com.velberia.kim.kit.ui.message.list.adapter.KIMExpMessageListItem

internal class DateRangeHeaderItem(val startDate: Long, val endDate: Long) :
    KIMExpMessageListItem(-3) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DateRangeHeaderItem) return false

        if (startDate != other.startDate) return false
        if (endDate != other.endDate) return false

        return true
    }

    override fun hashCode(): Int {
        var result = startDate.hashCode()
        // Example: a startDate hash of 2 and an endDate hash of 5 give 31 * 2 + 5 = 67.
        result = 31 * result + endDate.hashCode()
        return result
    }

    override fun toString(): String {
        return "DateRangeHeaderItem(startDate=$startDate, endDate=$endDate)"
    }
}
