/*
 * Draws the inner weekday cells of the selected range: days accepted by isMiddle get the base
 * white text and the middle drawable behind them.
 */
package com.norvavio.woa.lib.wui.widget.decoration.calendar

import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewFacade

class SelectMiddleDecorator : SelectBaseDecorator() {
    override fun shouldDecorate(day: CalendarDay): Boolean {
        return isMiddle(day)
    }

    override fun decorate(view: DayViewFacade) {
        super.decorate(view)
        view.setSelectionDrawable(middleDrawable)
    }
}
