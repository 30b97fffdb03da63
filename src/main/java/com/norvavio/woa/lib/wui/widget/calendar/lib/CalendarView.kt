/*
 * Builds a vertical calendar from a week bar and a MonthViewPager that share one
 * CalendarViewDelegate holding colours, today, the selected day and the listeners. onDayClick
 * handles a chosen day and onMonthPageSelected a newly shown month; both update the delegate's
 * selection, redraw the month pages and notify the listeners. Public methods scroll the pager,
 * change colours or set the selection in the same way.
 */
package com.norvavio.woa.lib.wui.widget.calendar.lib

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.norvavio.woa.lib.wui.R
import com.norvavio.woa.lib.wui.databinding.WuiLibLayoutCalendarViewBinding

/**
 * Month calendar: a week bar (Sunday first) above pages of months. Colours come from the
 * CalendarView attributes or the setters; selection, month and year changes are reported to the
 * listeners.
 */
class CalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    interface OnCalendarSelectListener {
        /**
         * A day that may not be chosen (before today while isInterceptGestureBeforeToday).
         */
        fun onCalendarOutOfRange(calendar: Calendar?)

        fun onCalendarSelect(calendar: Calendar?, isClick: Boolean)
    }

    interface OnMonthChangeListener {
        fun onMonthChange(year: Int, month: Int)
    }

    interface OnYearChangeListener {
        fun onYearChange(year: Int)
    }

    val delegate = CalendarViewDelegate()

    private val weekBar = LinearLayout(context)

    val monthViewPager: MonthViewPager

    private var shownYear = 0

    init {
        orientation = VERTICAL
        // Each colour falls back to the delegate's current value when the attribute is absent; the
        // typed array is recycled once read.
        context.obtainStyledAttributes(attrs, R.styleable.CalendarView).apply {
            delegate.weekBackground = getColor(R.styleable.CalendarView_week_background, delegate.weekBackground)
            delegate.weekTextColor = getColor(R.styleable.CalendarView_week_text_color, delegate.weekTextColor)
            delegate.curDayTextColor = getColor(R.styleable.CalendarView_current_day_text_color, delegate.curDayTextColor)
            delegate.curMonthTextColor = getColor(R.styleable.CalendarView_current_month_text_color, delegate.curMonthTextColor)
            delegate.otherMonthTextColor = getColor(R.styleable.CalendarView_other_month_text_color, delegate.otherMonthTextColor)
            delegate.selectedThemeColor = getColor(R.styleable.CalendarView_selected_theme_color, delegate.selectedThemeColor)
            recycle()
        }
        weekBar.orientation = HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.wui_lib_layout_week_bar, weekBar, true)
        // The week bar is added before the pager layout is inflated into this vertical layout, so
        // it sits on top.
        addView(weekBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        LayoutInflater.from(context).inflate(R.layout.wui_lib_layout_calendar_view, this, true)
        monthViewPager = WuiLibLayoutCalendarViewBinding.bind(this).vpMonth
        // The pager gets the delegate and this view before the first setCurrentItem below.
        monthViewPager.setup(delegate, this)
        applyWeekBarColors()
        // Starting from the current year, onMonthPageSelected reports a year change only once a
        // month of another year is shown.
        shownYear = curYear
        monthViewPager.setCurrentItem(delegate.positionOf(curYear, curMonth), false)
    }

    val curYear: Int get() = delegate.today.year
    val curMonth: Int get() = delegate.today.month
    val curDay: Int get() = delegate.today.day

    /**
     * The chosen day; today until one is chosen.
     */
    var clickedCalendar: Calendar
        get() = delegate.clickedCalendar ?: delegate.today
        set(value) {
            // Setting a selection redraws the month pages but, unlike scrollToCalendar, neither
            // pages nor calls the select listener.
            delegate.clickedCalendar = value
            monthViewPager.invalidateMonthViews()
        }

    fun setOnCalendarSelectListener(listener: OnCalendarSelectListener?) {
        delegate.calendarSelectListener = listener
    }

    fun setOnMonthChangeListener(listener: OnMonthChangeListener?) {
        delegate.monthChangeListener = listener
    }

    fun setOnYearChangeListener(listener: OnYearChangeListener?) {
        delegate.yearChangeListener = listener
    }

    /**
     * Paging to another month then selects the same day number there (or its last day).
     */
    fun setLastMonthViewSelectDay() {
        // Only turns the behaviour on; onMonthPageSelected carries it out.
        delegate.selectDayOnMonthChange = true
    }

    fun scrollToCalendar(year: Int, month: Int, day: Int) {
        // Day overflow (e.g. day 0 or 32) is normalised by java.util.Calendar.
        val c = java.util.Calendar.getInstance().apply {
            clear()
            set(year, month - 1, day)
        }
        // Example: year 2024, month 2, day 30 reads back as 2024-03-01, so March 2024 becomes the
        // target page.
        val target = Calendar.of(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH))
        monthViewPager.setCurrentItem(delegate.positionOf(target.year, target.month), true)
        // The listener hears of the selection only when it changes, with isClick = false; Calendar
        // equality compares year, month and day.
        if (delegate.clickedCalendar == null || delegate.clickedCalendar != target) {
            delegate.clickedCalendar = target
            delegate.calendarSelectListener?.onCalendarSelect(target, false)
        }
        monthViewPager.invalidateMonthViews()
    }

    fun scrollToPre(smoothScroll: Boolean) {
        // Moves one page from the current one; ViewPager clamps an index outside the adapter's
        // range.
        monthViewPager.setCurrentItem(monthViewPager.currentItem - 1, smoothScroll)
    }

    fun scrollToNext(smoothScroll: Boolean) {
        monthViewPager.setCurrentItem(monthViewPager.currentItem + 1, smoothScroll)
    }

    fun setWeeBackgroundColor(color: Int) {
        delegate.weekBackground = color
        applyWeekBarColors()
    }

    fun setWeekTextColor(color: Int) {
        delegate.weekTextColor = color
        applyWeekBarColors()
    }

    fun setTextColor(curDayTextColor: Int, curMonthTextColor: Int, otherMonthTextColor: Int) {
        delegate.curDayTextColor = curDayTextColor
        delegate.curMonthTextColor = curMonthTextColor
        delegate.otherMonthTextColor = otherMonthTextColor
        monthViewPager.invalidateMonthViews()
    }

    fun setSelectedThemeColor(color: Int) {
        delegate.selectedThemeColor = color
        monthViewPager.invalidateMonthViews()
    }

    private fun applyWeekBarColors() {
        weekBar.setBackgroundColor(delegate.weekBackground)
        // Only direct children of the bar that are TextViews get the text colour.
        for (i in 0 until weekBar.childCount) {
            (weekBar.getChildAt(i) as? TextView)?.setTextColor(delegate.weekTextColor)
        }
    }

    internal fun onDayClick(calendar: Calendar) {
        // With isInterceptGestureBeforeToday set, a day before today is refused and reported as
        // out of range, and the selection stays as it was.
        if (delegate.isInterceptGestureBeforeToday && delegate.isBeforeToday(calendar)) {
            delegate.calendarSelectListener?.onCalendarOutOfRange(calendar)
            return
        }
        delegate.clickedCalendar = calendar
        // A day shown from a neighbouring month pages the pager to that month.
        if (!calendar.isCurrentMonth) {
            monthViewPager.setCurrentItem(delegate.positionOf(calendar.year, calendar.month), true)
        }
        monthViewPager.invalidateMonthViews()
        // The listener is called last, after selection and redraw, with isClick = true.
        delegate.calendarSelectListener?.onCalendarSelect(calendar, true)
    }

    internal fun onMonthPageSelected(year: Int, month: Int) {
        // The month change is reported on every call, the year change only when the year differs
        // from the last one reported.
        delegate.monthChangeListener?.onMonthChange(year, month)
        if (year != shownYear) {
            shownYear = year
            delegate.yearChangeListener?.onYearChange(year)
        }
        val clicked = delegate.clickedCalendar
        // With day-following on, a selection in another month moves to the same day number here,
        // capped at the month's last day: 31 January paged to February 2023 becomes 28 February.
        if (delegate.selectDayOnMonthChange && clicked != null && (clicked.year != year || clicked.month != month)) {
            val last = java.util.Calendar.getInstance().apply {
                clear()
                set(year, month - 1, 1)
            }.getActualMaximum(java.util.Calendar.DAY_OF_MONTH)
            val target = Calendar.of(year, month, minOf(clicked.day, last))
            // A moved day that falls before today under the intercept rule is dropped, and the old
            // selection stays.
            if (!(delegate.isInterceptGestureBeforeToday && delegate.isBeforeToday(target))) {
                delegate.clickedCalendar = target
                delegate.calendarSelectListener?.onCalendarSelect(target, false)
            }
        }
        monthViewPager.invalidateMonthViews()
    }
}
