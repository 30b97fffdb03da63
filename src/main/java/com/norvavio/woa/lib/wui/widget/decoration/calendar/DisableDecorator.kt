/*
 * Disables calendar days: any day after today, any day before the optional lower bound given to
 * setDate, or every day once setAllDisable has run. setDate resets the all-disabled flag, so
 * whichever setter ran last decides whether every day is blocked.
 */
package com.norvavio.woa.lib.wui.widget.decoration.calendar

import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade

class DisableDecorator : DayViewDecorator {

    private var date: CalendarDay? = null
    private var allDisable = false

    override fun shouldDecorate(day: CalendarDay): Boolean {
        // A null bound means no lower limit, so only future days, or all days under allDisable,
        // are disabled.
        if (date != null) {
            if (day.isBefore(date!!)) {
                return true
            }
        }
        if (day.isAfter(CalendarDay.today()) || allDisable) {
            return true
        }
        return false
    }

    override fun decorate(view: DayViewFacade) {
        view.setDaysDisabled(true)
    }

    fun setAllDisable() {
        this.allDisable = true;
    }

    fun setDate(date: CalendarDay?) {
        this.date = date
        this.allDisable = false;
    }
}
