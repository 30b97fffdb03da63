/*
 * Draws the start cell of the selected range: days accepted by isFirst get the base white text and
 * the begin drawable as selection background.
 */
package com.norvavio.woa.lib.wui.widget.decoration.calendar

import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewFacade

class SelectFirstDecorator : SelectBaseDecorator() {
    override fun shouldDecorate(day: CalendarDay): Boolean {
        return isFirst(day)
    }

    override fun decorate(view: DayViewFacade) {
        super.decorate(view)
        view.setSelectionDrawable(beginDrawable)
    }
}
