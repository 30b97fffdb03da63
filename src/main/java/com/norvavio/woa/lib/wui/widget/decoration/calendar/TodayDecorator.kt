/*
 * Colors today's number with a fixed blue text span. Today is read once, when the decorator is
 * built, so an instance kept past midnight goes on marking the day that was current when it was
 * created.
 */
package com.norvavio.woa.lib.wui.widget.decoration.calendar

import android.graphics.Color
import android.text.style.ForegroundColorSpan
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade

class TodayDecorator : DayViewDecorator {

    private val date: CalendarDay = CalendarDay.today()

    override fun shouldDecorate(day: CalendarDay): Boolean {
        return day == date
    }

    override fun decorate(view: DayViewFacade) {
        view.addSpan(ForegroundColorSpan(Color.rgb(65, 127, 249)))
    }
}
