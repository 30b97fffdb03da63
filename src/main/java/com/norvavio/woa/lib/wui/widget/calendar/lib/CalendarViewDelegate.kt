package com.norvavio.woa.lib.wui.widget.calendar.lib

import android.graphics.Color

/**
 * Shared state of one CalendarView: colours, today, the clicked day and the listeners.
 */
class CalendarViewDelegate {

    /**
     * When true, days before today cannot be chosen (they go to onCalendarOutOfRange) and the
     * month pager does not swipe to months before the current one.
     */
    var isInterceptGestureBeforeToday = false

    var weekBackground = Color.TRANSPARENT
    var weekTextColor = Color.parseColor("#999999")
    var curDayTextColor = Color.parseColor("#1F6FFF")
    var curMonthTextColor = Color.parseColor("#1F1F1F")
    var otherMonthTextColor = Color.parseColor("#BFBFBF")
    var selectedThemeColor = Color.parseColor("#1F6FFF")

    /**
     * Minimum and maximum year the pager covers.
     */
    val minYear = 1971
    val maxYear = 2099

    val today: Calendar = Calendar.today()

    var clickedCalendar: Calendar? = null

    /**
     * Whether paging to another month selects the same day number there.
     */
    var selectDayOnMonthChange = false

    var calendarSelectListener: CalendarView.OnCalendarSelectListener? = null
    var monthChangeListener: CalendarView.OnMonthChangeListener? = null
    var yearChangeListener: CalendarView.OnYearChangeListener? = null

    fun isBeforeToday(calendar: Calendar) = calendar < today

    fun positionOf(year: Int, month: Int) = (year - minYear) * 12 + month - 1

    fun pageCount() = (maxYear - minYear + 1) * 12
}
