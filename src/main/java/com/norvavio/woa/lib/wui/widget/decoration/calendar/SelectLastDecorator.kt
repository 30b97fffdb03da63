/*
 * Draws the end cell of the selected range: days accepted by isLast get the base white text plus
 * the end drawable as selection background.
 */
package com.norvavio.woa.lib.wui.widget.decoration.calendar

import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewFacade

class SelectLastDecorator : SelectBaseDecorator() {
    override fun shouldDecorate(day: CalendarDay): Boolean {
        return isLast(day)
    }

    override fun decorate(view: DayViewFacade) {
        super.decorate(view)
        view.setSelectionDrawable(endDrawable)
    }
}
