package com.norvavio.woa.lib.wui.widget.calendar.lib

import java.io.Serializable

/**
 * One day of the calendar. month is 1-based (1..12); equality covers year, month and day only.
 */
class Calendar : Serializable, Comparable<Calendar> {

    var year = 0
    var month = 0
    var day = 0

    /**
     * Set on the days a month page draws: whether the day belongs to the page's month.
     */
    var isCurrentMonth = false

    /**
     * Whether the day is today.
     */
    var isCurrentDay = false

    val timeInMillis: Long
        get() = java.util.Calendar.getInstance().apply {
            clear()
            set(year, month - 1, day)
        }.timeInMillis

    override fun compareTo(other: Calendar): Int {
        return compareValuesBy(this, other, { it.year }, { it.month }, { it.day })
    }

    override fun equals(other: Any?): Boolean {
        return other is Calendar && other.year == year && other.month == month && other.day == day
    }

    override fun hashCode(): Int = (year * 100 + month) * 100 + day

    override fun toString(): String = "$year-$month-$day"

    companion object {
        fun of(year: Int, month: Int, day: Int) = Calendar().also {
            it.year = year
            it.month = month
            it.day = day
        }

        fun today(): Calendar {
            val now = java.util.Calendar.getInstance()
            return of(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1, now.get(java.util.Calendar.DAY_OF_MONTH)).also {
                it.isCurrentDay = true
                it.isCurrentMonth = true
            }
        }
    }
}
