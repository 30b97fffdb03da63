/*
 * While nothing is selected, every day matches and gets the null drawable as its selection
 * background, with no white text span added.
 */
package com.norvavio.woa.lib.wui.widget.decoration.calendar

import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewFacade

class SelectNullDecorator : SelectBaseDecorator() {
    override fun shouldDecorate(day: CalendarDay): Boolean {
        return isNull()
    }

    override fun decorate(view: DayViewFacade) {
        view.setSelectionDrawable(nullDrawable)
    }
}
