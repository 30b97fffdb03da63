/*
 * Holds the selection shared by a family of decorators that draw a date range, with at most two
 * endpoint days kept in an unordered set. The predicates sort the endpoints and sort each day into
 * single, start, middle or end cell. Saturday and Sunday count as row edges, so the drawn shape
 * breaks at every week boundary. Each subclass pairs one predicate in shouldDecorate with one
 * drawable in decorate. Each instance keeps its own set, so instances agree only when they receive
 * the same set, add and clear calls.
 */
package com.norvavio.woa.lib.wui.widget.decoration.calendar

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.style.ForegroundColorSpan
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.R
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import org.threeten.bp.DayOfWeek

abstract class SelectBaseDecorator : DayViewDecorator {

    /**
     * Never holds more than two days, because add only inserts below two and the setters clear
     * first; a duplicate day collapses, leaving one entry.
     */
    private val list = HashSet<CalendarDay>()

    protected var beginDrawable: Drawable = WResourcesUtil.getDrawable(R.drawable.date_select_begin_selector)
    protected var middleDrawable: Drawable = WResourcesUtil.getDrawable(R.drawable.date_select_middle_selector)
    protected var endDrawable: Drawable = WResourcesUtil.getDrawable(R.drawable.date_select_end_selector)
    /**
     * Picked once, on first access, from the value acquireGearPosition returns then: 0, 2, 3, 4
     * and 5 each map to their own drawable, and any other value, 1 included, gets the default
     * selector; NONE mode does no locking.
     */
    protected val singleDrawable: Drawable by lazy(LazyThreadSafetyMode.NONE) {
        when (KIMSdkDisplayUtils.acquireGearPosition()) {
            0 -> {
                WResourcesUtil.getDrawable(R.drawable.date_select_single_drawable_small)
            }
            2 -> {
                WResourcesUtil.getDrawable(R.drawable.date_select_single_drawable_big_first)
            }
            3 -> {
                WResourcesUtil.getDrawable(R.drawable.date_select_single_drawable_big_second)
            }
            4 -> {
                WResourcesUtil.getDrawable(R.drawable.date_select_single_drawable_big_third)
            }
            5 -> {
                WResourcesUtil.getDrawable(R.drawable.date_select_single_drawable_big_four)
            }
            else -> {
                WResourcesUtil.getDrawable(R.drawable.date_select_single_selector)
            }
        }
    }
    protected var nullDrawable: Drawable = WResourcesUtil.getDrawable(R.drawable.date_select_null_selector)

    /**
     * White text for every decorated day; SelectNullDecorator overrides this without calling it.
     */
    override fun decorate(view: DayViewFacade) {
        view.addSpan(ForegroundColorSpan(Color.rgb(255, 255, 255)))
    }

    protected fun isNull(): Boolean {
        return list.isEmpty()
    }

    /**
     * With one stored day only that day matches; with two, the start matches when it is a Saturday
     * and the end when it is a Sunday, since such an endpoint has no neighbour in its row.
     */
    protected fun isSingle(day: CalendarDay?): Boolean {
        if (day != null && list.size == 1) {
            return day == ArrayList(list)[0]
        } else if (day != null && list.size == 2) {
            var first = ArrayList(list)[0]
            var second = ArrayList(list)[1]
            if (first.isAfter(second)) {
                val temp = first
                first = second
                second = temp
            }
            val week = dayOfWeek(day)
            var x1 = day == first && week == DayOfWeek.SATURDAY
            var x2 = day == second && week == DayOfWeek.SUNDAY
            return x1 || x2
        }
        return false
    }

    /**
     * Matches the start unless it is a Saturday, plus every Sunday strictly inside the range,
     * which opens a new row; for a Thursday to the next Tuesday, both the Thursday and the Sunday
     * match.
     */
    protected fun isFirst(day: CalendarDay?): Boolean {
        if (day != null && list.size == 2) {
            var first = ArrayList(list)[0]
            var second = ArrayList(list)[1]
            if (first.isAfter(second)) {
                val temp = first
                first = second
                second = temp
            }
            val week = dayOfWeek(day)
            val x1 = (day == first && week != DayOfWeek.SATURDAY)
            val x2 = (day.isBefore(second) && day.isAfter(first) && week == DayOfWeek.SUNDAY)
            return x1 || x2
        }
        return false
    }

    /**
     * Strictly inside the range and not on a weekend; weekend days inside are taken by isFirst and
     * isLast instead.
     */
    protected fun isMiddle(day: CalendarDay?): Boolean {
        if (day != null && list.size == 2) {
            var first = ArrayList(list)[0]
            var second = ArrayList(list)[1]
            if (first.isAfter(second)) {
                val temp = first
                first = second
                second = temp
            }
            val week = dayOfWeek(day)
            val x1 = first.isBefore(day)
            val x2 = second.isAfter(day)
            val x3 = (week == DayOfWeek.SATURDAY) || (week == DayOfWeek.SUNDAY)
            return x1 && x2 && !x3
        }
        return false
    }

    /**
     * Matches the end unless it is a Sunday, plus every Saturday strictly inside the range, which
     * closes its row.
     */
    protected fun isLast(day: CalendarDay?): Boolean {
        if (day != null && list.size == 2) {
            var first = ArrayList(list)[0]
            var second = ArrayList(list)[1]
            if (first.isAfter(second)) {
                // Swaps through also, so the later day ends up in second.
                second = first.also { first = second }
            }
            val week = dayOfWeek(day)
            val x1 = (day == second && week != DayOfWeek.SUNDAY)
            val x2 = (day.isBefore(second) && day.isAfter(first) && week == DayOfWeek.SATURDAY)
            return x1 || x2
        }
        return false
    }

    /**
     * The weekday of the day. CalendarDay of material-calendarview 1.4 carries a
     * java.util.Calendar, whose SUNDAY is 1 and SATURDAY 7; DayOfWeek counts MONDAY 1 to SUNDAY 7.
     */
    private fun dayOfWeek(day: CalendarDay): DayOfWeek {
        val calendarWeekday = day.calendar.get(java.util.Calendar.DAY_OF_WEEK)
        // Worked values: Calendar SUNDAY 1 gives (1+5)%7+1 = 7, SATURDAY 7 gives 12%7+1 = 6,
        // MONDAY 2 gives 7%7+1 = 1.
        return DayOfWeek.of((calendarWeekday + 5) % 7 + 1)
    }

    /**
     * Argument order does not matter because every predicate sorts; equal days leave one entry,
     * which reads as a single selection.
     */
    fun addFirstAndLast(first: CalendarDay, last: CalendarDay) {
        list.clear()
        list.add(first)
        list.add(last)
    }

    /**
     * Keeps only the first and last elements, taking them as the range ends; days in between are
     * dropped, and an empty list leaves nothing selected.
     */
    fun set(selectedDates: List<CalendarDay>) {
        list.clear()
        when {
            selectedDates.isEmpty() -> {
                return
            }
            selectedDates.size == 1 -> {
                list.add(selectedDates[0])
            }
            else -> {
                list.add(selectedDates[0])
                list.add(selectedDates[selectedDates.size - 1])
            }
        }
    }

    /**
     * Below two days the day is simply added. With two, a day inside or after the range replaces
     * the later end, and any other day is ignored: for Monday to Friday, adding Wednesday gives
     * Monday to Wednesday, while an earlier Sunday changes nothing.
     */
    fun add(day: CalendarDay) {
        if (list.size == 2) {
            var first = ArrayList(list)[0]
            var second = ArrayList(list)[1]
            if (first.isAfter(second)) {
                first = second.also { second = first }
            }
            if ((day.isAfter(first) && day.isBefore(second)) || day.isAfter(second)) {
                list.clear()
                list.add(first)
                list.add(day)
            }
        } else {
            list.add(day)
        }
    }

    /**
     * Leaves the set empty, so isNull holds and SelectNullDecorator applies to every day.
     */
    fun clear() {
        list.clear()
    }
}
