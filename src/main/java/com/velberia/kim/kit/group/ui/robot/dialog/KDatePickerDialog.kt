/*
 * A modal dialog for picking one calendar day, which hands that day to an OnCompleteListener when
 * the user confirms. Each constructor inflates the layout and calls initCalendarView. That method
 * sets up the calendar widget, the tile sizes, the text styles and three decorators, and links the
 * title and buttons. The decorators draw today, the disabled days and the current selection.
 * onDateSelected keeps mSelectedDay and the confirm button's enabled state in step. Callers should
 * call setDisabledDay and setSelected before show(), because show() resets the confirm button and
 * redraws the decorators.
 */
package com.velberia.kim.kit.group.ui.robot.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.velberia.kim.kit.group.R
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener
import com.norvavio.woa.lib.utils.WMultiScreenUtil
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.lib.wui.widget.decoration.calendar.SelectBaseDecorator
import com.norvavio.woa.lib.wui.widget.decoration.calendar.SelectSingleDecorator
import com.norvavio.woa.lib.wui.widget.decoration.calendar.TodayDecorator
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar

class KDatePickerDialog : Dialog, OnDateSelectedListener {
    /**
     * The selection that is shown and reported. Null means nothing is chosen, and then the confirm
     * button is disabled. The selected decorator and the confirm click both read it.
     */
    private var mSelectedDay: CalendarDay? = null
    private var mOnCompleteListener: OnCompleteListener? = null
    /**
     * Null means no extra days are disabled. Entries are matched by equality in isDisabled.
     */
    private var mDisabledDays: List<CalendarDay>? = null
    /**
     * Renders the title as a four-digit year and a two-digit month with Chinese unit characters,
     * using the default locale.
     */
    private val mDateTitleFormat: DateFormat = SimpleDateFormat("yyyy年MM月")

    private lateinit var mTodayDecorator: TodayDecorator
    private lateinit var mSelectedDecorator: SelectBaseDecorator
    private lateinit var mDateTitleView: TextView
    private lateinit var mCalendarWidget: MaterialCalendarView
    private lateinit var mTvCancel: TextView
    private lateinit var mTvConfirm: TextView
    /**
     * Uses the default decorator, which disables days before today and any day listed in
     * mDisabledDays.
     */
    constructor(context: Context) : super(context) {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setContentView(R.layout.dialog_date_picker);
        initCalendarView(getDefaultDayViewDecorator())
    }

    /**
     * The caller's decorator takes the place of the default one, so past days are only disabled if
     * that decorator does it.
     */
    constructor(context: Context, decorator: DayViewDecorator?) : super(context) {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setContentView(R.layout.dialog_date_picker);
        initCalendarView(decorator)
    }

    /**
     * shouldDecorate runs again on each invalidateDecorators call and reads mDisabledDays at that
     * moment. A list set after construction therefore appears on the next show() or date
     * selection.
     */
    private fun getDefaultDayViewDecorator(): DayViewDecorator {
        return object : DayViewDecorator {
            override fun shouldDecorate(day: CalendarDay): Boolean {
                // isBefore is strict, so today can still be chosen.
                return day.isBefore(CalendarDay.today()) || isDisabled(day)
            }

            override fun decorate(view: DayViewFacade) {
                view.setDaysDisabled(true)
            }
        }
    }

    private fun initCalendarView(dayViewDecorator: DayViewDecorator?) {
        mDateTitleView = findViewById(R.id.tv_date)
        mCalendarWidget = findViewById(R.id.calendarView)
        mTvCancel = findViewById(R.id.tv_cancel)
        mTvConfirm = findViewById(R.id.tv_confirm)
        // Matches only the day equal to mSelectedDay, so each change to that field needs an
        // invalidateDecorators call before it is drawn.
        mSelectedDecorator = object : SelectSingleDecorator() {
            override fun shouldDecorate(day: CalendarDay): Boolean {
                return day == mSelectedDay
            }
        }
        mTodayDecorator = TodayDecorator()
        mCalendarWidget.selectionMode = MaterialCalendarView.SELECTION_MODE_SINGLE
        mCalendarWidget.setOnDateChangedListener(this)
        mCalendarWidget.showOtherDates = MaterialCalendarView.SHOW_ALL
        mCalendarWidget.titleAnimationOrientation = MaterialCalendarView.VERTICAL
        // The built-in top bar is hidden. The layout's tv_date view and its previous and next
        // buttons stand in for it.
        mCalendarWidget.setTopbarVisible(false)


        // Tablets get adapted tile sizes and one fixed text style. Phones get standard sizes and a
        // style chosen by gear position.
        if (WMultiScreenUtil.isTablet(context)) {
            //平板端
            mCalendarWidget.tileWidth = KIMSdkDisplayUtils.adaptFontDpSize(43)
            mCalendarWidget.tileHeight = KIMSdkDisplayUtils.adaptFontDpSize(36)
            mCalendarWidget.setDateTextAppearance(R.style.calendar_date_text)
            mCalendarWidget.setWeekDayTextAppearance(R.style.calendar_week_day_text)
        } else {
            mCalendarWidget.tileWidth = KIMSdkDisplayUtils.standFontDpSize(43)
            mCalendarWidget.tileHeight = KIMSdkDisplayUtils.standFontDpSize(36)
           // Gear 0 uses the small style and gears 2 to 5 use larger ones. Gear 1 and any other
           // value fall to the default style.
           when (KIMSdkDisplayUtils.acquireGearPosition()) {
                0 -> {
                    mCalendarWidget.setDateTextAppearance(R.style.calendar_date_text_small)
                    mCalendarWidget.setWeekDayTextAppearance(R.style.calendar_week_day_text_small)
                }
                2 -> {
                    mCalendarWidget.setDateTextAppearance(R.style.calendar_date_text_big_first)
                    mCalendarWidget.setWeekDayTextAppearance(R.style.calendar_week_day_text_big_first)
                }
                3 -> {
                    mCalendarWidget.setDateTextAppearance(R.style.calendar_date_text_big_second)
                    mCalendarWidget.setWeekDayTextAppearance(R.style.calendar_week_day_text_big_second)
                }
                4 -> {
                    mCalendarWidget.setDateTextAppearance(R.style.calendar_date_text_big_third)
                    mCalendarWidget.setWeekDayTextAppearance(R.style.calendar_week_day_text_big_third)
                }
                5 -> {
                    mCalendarWidget.setDateTextAppearance(R.style.calendar_date_text_big_four)
                    mCalendarWidget.setWeekDayTextAppearance(R.style.calendar_week_day_text_big_four)
                }
                else -> {
                    mCalendarWidget.setDateTextAppearance(R.style.calendar_date_text)
                    mCalendarWidget.setWeekDayTextAppearance(R.style.calendar_week_day_text)
                }
            }

        }
        mCalendarWidget.setWeekDayLabels(R.array.weekdayLabels)
        mCalendarWidget.addDecorator(mTodayDecorator)
        mCalendarWidget.addDecorator(dayViewDecorator)
        mCalendarWidget.addDecorator(mSelectedDecorator)

        // Fills in the title for the first month shown, before any listener has fired.
        updateTitle()
        // Fires when the widget reports a month change. It applies the same calendar arithmetic as
        // updateTitle, but to the reported date.
        mCalendarWidget.setOnMonthChangedListener { widget, date ->
            val calendar = Calendar.getInstance()
            calendar.clear()
            calendar[date.year, date.month] = 0
            mDateTitleView.text = mDateTitleFormat.format(calendar.time)
        }
        // The arrows call updateTitle directly after moving, so the title also follows arrow
        // navigation.
        findViewById<View>(R.id.previous).setOnClickListener {
            mCalendarWidget.goToPrevious()
            updateTitle()
        }
        findViewById<View>(R.id.next).setOnClickListener {
            mCalendarWidget.goToNext()
            updateTitle()
        }
        mTvCancel.setOnClickListener { dismiss() }
        // The confirm button is disabled whenever mSelectedDay is null, so a click normally passes
        // a chosen day. The listener runs before the dialog closes.
        mTvConfirm.setOnClickListener {
            mOnCompleteListener?.onSelected(mSelectedDay)
            dismiss()
        }
    }



    /**
     * Builds a Calendar from the widget's current year and month, then formats it with
     * mDateTitleFormat for the title.
     */
    private fun updateTitle() {
        val date = mCalendarWidget.currentDate
        val calendar = Calendar.getInstance()
        calendar.clear()
        // Day 0 makes Calendar roll back to the last day of the preceding month
        calendar[date.year, date.month] = 0
        mDateTitleView.text = mDateTitleFormat.format(calendar.time)
    }

    /**
     * Keeps the stored day and the confirm button in sync with the widget. A deselection clears
     * both.
     */
    override fun onDateSelected(widget: MaterialCalendarView, date: CalendarDay, selected: Boolean) {
        if (selected) {
            mSelectedDay = date
            mTvConfirm.isEnabled = true
        } else {
            mSelectedDay = null
            mTvConfirm.isEnabled = false
        }
        // Redraws so the selected decorator follows the new mSelectedDay.
        widget.invalidateDecorators()
    }

    /**
     * Marks the day in the widget and scrolls to its month. The confirm button is not enabled
     * here; show() does that.
     */
    fun setSelected(day: CalendarDay?) {
        mSelectedDay = day
        mCalendarWidget.setDateSelected(day, true)
        mCalendarWidget.setCurrentDate(day)
    }

    /**
     * Works out the confirm button state from mSelectedDay on every show and refreshes the
     * decorators, so changes made before showing are drawn.
     */
    override fun show() {
        super.show()
        if (mSelectedDay == null) {
            mTvConfirm.isEnabled = false
        }else{
            mTvConfirm.isEnabled = true
        }
        mCalendarWidget.invalidateDecorators()
    }

    /**
     * A linear scan using CalendarDay equality. It returns false for a null or empty list.
     */
    private fun isDisabled(day: CalendarDay): Boolean {
        if (mDisabledDays == null) {
            return false
        }
        for (disabledDay in mDisabledDays!!) {
            if (disabledDay == day) {
                return true
            }
        }
        return false
    }

    /**
     * Keeps the list reference as passed. It affects the default decorator only.
     */
    fun setDisabledDay(days: List<CalendarDay>?) {
        mDisabledDays = days
    }

    fun setOnCompleteListener(listener: OnCompleteListener?) {
        mOnCompleteListener = listener
    }


    /**
     * Invoked once per confirm click with the current selection, just before dismiss.
     */
    interface OnCompleteListener {
        fun onSelected(day: CalendarDay?)
    }


}
