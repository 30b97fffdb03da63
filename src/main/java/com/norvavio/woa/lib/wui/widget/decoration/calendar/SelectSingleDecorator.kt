/*
 * Draws days that stand alone in their row: days accepted by isSingle get white text and
 * singleDrawable, whose resource is chosen on first decorate.
 */
package com.norvavio.woa.lib.wui.widget.decoration.calendar

import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewFacade

open class SelectSingleDecorator : SelectBaseDecorator() {
    override fun shouldDecorate(day: CalendarDay): Boolean {
        return isSingle(day)
    }

    override fun decorate(view: DayViewFacade) {
        super.decorate(view)
        view.setSelectionDrawable(singleDrawable)
    }
}
