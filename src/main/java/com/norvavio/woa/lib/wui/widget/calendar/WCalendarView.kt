/*
 * Wraps a library CalendarView in a compound layout with a date label and buttons for the previous
 * and next year and month. It forwards the library's select and out-of-range callbacks to an
 * optional EventListener. Month and year changes rewrite the label. The flag that intercepts
 * gestures before today is read from XML attributes before the layout is inflated, so it is stored
 * first and pushed into the library delegate once the binding exists. mYear is the shared state
 * that the year buttons step through.
 */
package com.norvavio.woa.lib.wui.widget.calendar

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.LinearLayoutCompat
import com.norvavio.woa.lib.wui.R
import com.norvavio.woa.lib.wui.databinding.WuiWidgetLayoutCalendarViewBinding
import com.norvavio.woa.lib.wui.widget.calendar.lib.Calendar
import com.norvavio.woa.lib.wui.widget.calendar.lib.CalendarView

class WCalendarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayoutCompat(context, attrs),
    CalendarView.OnCalendarSelectListener,
    CalendarView.OnMonthChangeListener,
    CalendarView.OnYearChangeListener {

    //当前年份
    private var mYear = 0

    //日历选择事件回调
    private var mEventListener: EventListener? = null

    fun setEventListener(eventListener: EventListener) {
        mEventListener = eventListener
    }


    /**
     * During init, obtainAttrs calls this setter before mBinding is assigned, so the value is only
     * stored; bindNavController copies it to the delegate afterwards. Later calls update the
     * delegate directly and request a redraw.
     */
    var isInterceptGestureBeforeToday = false
        set(value) {
            field = value
            if (this::mBinding.isInitialized) {
                mBinding.wuiLibCalendar.delegate.isInterceptGestureBeforeToday = value
                postInvalidate()
            }
        }


    /**
     * Reads the boolean attribute, defaulting to false, then recycles the TypedArray as the
     * platform requires.
     */
    private fun obtainAttrs(context: Context, attrs: AttributeSet?) {
        val ta =
            context.obtainStyledAttributes(attrs, R.styleable.WCalendarView)
        val interceptGestureBeforeToday =
            ta.getBoolean(R.styleable.WCalendarView_interceptGestureBeforeToday, false)
        this.isInterceptGestureBeforeToday = interceptGestureBeforeToday
        ta.recycle()
    }

    private lateinit var mBinding: WuiWidgetLayoutCalendarViewBinding


    /**
     * obtainAttrs runs before onCreateView, which is why the property setter checks
     * mBinding.isInitialized.
     */
    init {
        obtainAttrs(context, attrs)
        onCreateView(context)
    }

    private fun onCreateView(context: Context) {
        mBinding =
            WuiWidgetLayoutCalendarViewBinding.bind(
                inflate(
                    context,
                    R.layout.wui_widget_layout_calendar_view,
                    this
                )
            )

        bindLibCalender()
        bindNavController()

    }

    private fun bindNavController() {
        mBinding.apply {
            this.wuiLibCalendar.apply {
                // Applies the flag stored from XML, since the setter skipped the delegate while
                // the binding was absent.
                this.delegate.isInterceptGestureBeforeToday = this@WCalendarView.isInterceptGestureBeforeToday

                this@WCalendarView.displayDate(
                    year = curYear,
                    month = curMonth
                )
                this@WCalendarView.mYear = curYear


                this@WCalendarView.mBinding.wuiCalendarLastYear.setOnClickListener {
                    val currentMonthView = this.monthViewPager.currentMonthView
                    // With interception on, going back is allowed only while the displayed page is
                    // after the library's current month or year; for example, current month 5 with
                    // displayed month 7 in the same year passes.
                    if (!this.delegate.isInterceptGestureBeforeToday || curMonth < currentMonthView.month || curYear < currentMonthView.year) {
                        // Steps mYear down and scrolls to the library's current month and day in
                        // that year.
                        this.scrollToCalendar(--this@WCalendarView.mYear, curMonth, curDay)
                    }

                }

                this@WCalendarView.mBinding.wuiCalendarNextYear.setOnClickListener {
                    // Unlike the backward buttons, moving forward has no interception check.
                    this.scrollToCalendar(++this@WCalendarView.mYear, curMonth, curDay)
                }

                this@WCalendarView.mBinding.wuiCalendarLastMonth.setOnClickListener {
                    val currentMonthView = this.monthViewPager.currentMonthView
                    if (!delegate.isInterceptGestureBeforeToday || curMonth < currentMonthView.month || curYear < currentMonthView.year) {
                        this@WCalendarView.mBinding.wuiLibCalendar.scrollToPre(true)
                    }

                }
                this@WCalendarView.mBinding.wuiCalendarNextMonth.setOnClickListener {
                    this@WCalendarView.mBinding.wuiLibCalendar.scrollToNext(true)
                }
            }
        }


    }

    /**
     * Returns whatever clickedCalendar the library holds, including one set by resetClickedDate.
     */
    val selectedCalendar: Calendar get() = mBinding.wuiLibCalendar.clickedCalendar

    /**
     * @param todayOffset 当天偏移量 默认为0 表示当天 + todayOffset 顺序表示当天往前推移
     */
    fun selectDay(todayOffset: Int = 0, setAsClickedDate: Boolean = true) {
        // The day is curDay plus todayOffset with no month adjustment here; curDay 10 and offset 2
        // pass day 12.
        this@WCalendarView.selectDate(
            year = this.mBinding.wuiLibCalendar.curYear,
            month = mBinding.wuiLibCalendar.curMonth,
            day = this.mBinding.wuiLibCalendar.curDay + todayOffset,
            setAsClickedDate = setAsClickedDate
        )
    }

    fun selectDate(year: Int, month: Int, day: Int, setAsClickedDate: Boolean = true) {
        mBinding.wuiLibCalendar.apply {
            // Sets clickedCalendar before scrolling, so selectedCalendar reports the new date
            // straight away.
            if (setAsClickedDate) {
                this@WCalendarView.resetClickedDate(
                    year = year,
                    month = month,
                    day = day
                )
            }
            scrollToCalendar(year, month, day)
        }
    }

    private fun resetClickedDate(year: Int, month: Int, day: Int){
        // Only year, month and day are set; the other Calendar fields keep their defaults.
        val calendar = Calendar().apply {
            this.year = year
            this.month = month
            this.day = day
        }
        this.mBinding.wuiLibCalendar.clickedCalendar = calendar
    }

    private fun bindLibCalender() {
        mBinding.wuiLibCalendar.apply {
            setOnCalendarSelectListener(this@WCalendarView)
            setOnMonthChangeListener(this@WCalendarView)
            setOnYearChangeListener(this@WCalendarView)
            setLastMonthViewSelectDay()
        }
    }


    interface EventListener {
        fun onCalendarOutOfRange(calendar: Calendar?)
        fun onCalendarSelect(calendar: Calendar?, isClick: Boolean)

    }

    /**
     * Does nothing when no listener has been set.
     */
    override fun onCalendarOutOfRange(calendar: Calendar?) {
        mEventListener?.onCalendarOutOfRange(calendar)
    }

    override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
        mEventListener?.onCalendarSelect(calendar, isClick)
    }


    override fun onMonthChange(year: Int, month: Int) {
        displayDate(year, month)
    }

    /**
     * Pairs the new year with the library's curMonth, not the displayed page's month.
     */
    override fun onYearChange(year: Int) {
        mBinding.wuiLibCalendar.apply {
            this@WCalendarView.displayDate(year, curMonth)
        }

    }

    private fun displayDate(year: Int, month: Int) {
        // Year and month are passed as plain strings; the string resource decides the layout of
        // the label.
        mBinding.wuiCalendarTvDate.text = this@WCalendarView.resources.getString(
            R.string.im_chat_message_search_calendar_time_label,
            year.toString(),
            month.toString()
        )

    }



}
