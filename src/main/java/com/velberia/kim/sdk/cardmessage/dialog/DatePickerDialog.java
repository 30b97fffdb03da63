/*
 * Shows a month calendar in a dialog where the user picks one day and hands it to a listener on
 * confirm. Either constructor inflates the layout and wires the widget through initCalendarView.
 * The no-decorator constructor disables days before today and any day in the list given to
 * setDisabledDay. Calendar taps land in onDateSelected, which keeps mSelectedDay and the confirm
 * button's enabled state in step and re-runs the decorators so the chosen day gets the
 * single-selection background. show sets the confirm state from mSelectedDay and refreshes the
 * decorators, so call setSelected and setDisabledDay before it.
 */
package com.velberia.kim.sdk.cardmessage.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.velberia.kim.sdk.cardmessage.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.norvavio.woa.lib.utils.WResourcesUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * 日期选择对话框
 *
 */
public class DatePickerDialog extends Dialog implements OnDateSelectedListener {
    /**
     * Built during field initialization, before either constructor body runs; the pattern comes
     * from a string resource and the default locale decides month names.
     */
    private final DateFormat mDateTitleFormat = new SimpleDateFormat(
            WResourcesUtil.getString(R.string.kim_ui_card_year_month_format), Locale.getDefault());

    private TextView mDateTitleView;
    private MaterialCalendarView mCalendarWidget;
    private TextView mTvCancel;
    private TextView mTvConfirm;

    private TodayDecorator mTodayDecorator;
    private SelectBaseDecorator mSelectedDecorator;
    /**
     * Held by reference rather than copied, so later edits to the caller's list show up the next
     * time decorators are evaluated.
     */
    private List<CalendarDay> mDisabledDays;

    /**
     * Null means nothing is chosen, and the confirm button is kept disabled in that state.
     */
    private CalendarDay mSelectedDay;

    private OnCompleteListener mOnCompleteListener;

    public DatePickerDialog(Context context) {
        super(context);
        // A transparent window background means only the layout's own background is drawn behind
        // the content.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.kim_ui_dialog_date_picker);
        initCalendarView(getDefaultDayViewDecorator());
    }

    public DatePickerDialog(Context context, DayViewDecorator decorator) {
        super(context);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.kim_ui_dialog_date_picker);
        initCalendarView(decorator);
    }

    private DayViewDecorator getDefaultDayViewDecorator() {
        return new DayViewDecorator() {
            @Override
            public boolean shouldDecorate(CalendarDay day) {
                // The list is read on every evaluation, so setDisabledDay takes effect without
                // rebuilding this decorator, once decorators are re-run.
                return day.isBefore(CalendarDay.today()) || isDisabled(day);
            }

            @Override
            public void decorate(DayViewFacade view) {
                view.setDaysDisabled(true);
            }
        };
    }

    private void initCalendarView(DayViewDecorator decorator) {
        mDateTitleView = findViewById(R.id.tv_date);
        mCalendarWidget = findViewById(R.id.calendarView);
        mTvCancel = findViewById(R.id.tv_cancel);
        mTvConfirm = findViewById(R.id.tv_confirm);

        // The base class's stored day set is never filled here; shouldDecorate is overridden to
        // match mSelectedDay only, and Objects.equals gives false for every day while it is null.
        mSelectedDecorator = new SelectSingleDecorator(getContext()) {
            @Override
            public boolean shouldDecorate(CalendarDay day) {
                return Objects.equals(day, mSelectedDay);
            }
        };

        mTodayDecorator = new TodayDecorator();

        mCalendarWidget.setSelectionMode(MaterialCalendarView.SELECTION_MODE_SINGLE);
        mCalendarWidget.setOnDateChangedListener(this);
        mCalendarWidget.setShowOtherDates(MaterialCalendarView.SHOW_ALL);
        mCalendarWidget.setTitleAnimationOrientation(MaterialCalendarView.VERTICAL);
        mCalendarWidget.setTopbarVisible(false);
        mCalendarWidget.setTileHeightDp(36);
        mCalendarWidget.setTileWidthDp(43);
        mCalendarWidget.setDateTextAppearance(R.style.Calendar_DateText);
        mCalendarWidget.setWeekDayTextAppearance(R.style.Calendar_WeekText);
        mCalendarWidget.setWeekDayLabels(R.array.weekdayLabels);

        // The supplied decorator, which may disable days, is registered between today's highlight
        // and the selection decorator.
        mCalendarWidget.addDecorator(mTodayDecorator);
        mCalendarWidget.addDecorator(decorator);
        mCalendarWidget.addDecorator(mSelectedDecorator);

        // Sets the title for the month shown at start; the month listener below handles later page
        // changes.
        updateTitle();

        mCalendarWidget.setOnMonthChangedListener((view, date) -> {
            Calendar calendar = Calendar.getInstance();
            // clear() wipes the fields taken from the current instant, so only the year and month
            // passed to set reach the formatted title.
            calendar.clear();
            calendar.set(date.getYear(), date.getMonth(), 0);
            mDateTitleView.setText(mDateTitleFormat.format(calendar.getTime()));
        });

        findViewById(R.id.previous).setOnClickListener(v -> {
            mCalendarWidget.goToPrevious();
            updateTitle();
        });

        findViewById(R.id.next).setOnClickListener(v -> {
            mCalendarWidget.goToNext();
            updateTitle();
        });

        mTvCancel.setOnClickListener(v -> dismiss());

        // The listener receives mSelectedDay as it stands, and the dialog closes whether or not a
        // listener is set.
        mTvConfirm.setOnClickListener(v -> {
            if (mOnCompleteListener != null) {
                mOnCompleteListener.onSelected(mSelectedDay);
            }
            dismiss();
        });
    }

    private void updateTitle() {
        CalendarDay date = mCalendarWidget.getCurrentDate();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(date.getYear(), date.getMonth(), 0);
        mDateTitleView.setText(mDateTitleFormat.format(calendar.getTime()));
    }

    @Override
    public void onDateSelected(MaterialCalendarView widget, CalendarDay date,
                               boolean selected) {
        if (selected) {
            mSelectedDay = date;
            mTvConfirm.setEnabled(true);
        } else {
            mSelectedDay = null;
            mTvConfirm.setEnabled(false);
        }
        // Re-evaluates every decorator so the selection background moves to the new day, or
        // disappears when the day was deselected.
        widget.invalidateDecorators();
    }

    /**
     * Selects the day and scrolls the calendar to its month; show later enables confirm because
     * mSelectedDay is then non-null.
     */
    public void setSelected(CalendarDay date) {
        mSelectedDay = date;
        mCalendarWidget.setDateSelected(date, true);
        mCalendarWidget.setCurrentDate(date);
    }

    @Override
    public void show() {
        super.show();
        if (mSelectedDay == null) {
            mTvConfirm.setEnabled(false);
        } else {
            mTvConfirm.setEnabled(true);
        }
        // Re-running decorators here also applies disabled days and a preselected day that were
        // set after construction.
        mCalendarWidget.invalidateDecorators();
    }

    /**
     * Linear search by equals; a null list means there are no extra disabled days.
     */
    private boolean isDisabled(CalendarDay day) {
        if (mDisabledDays == null) {
            return false;
        }
        for (CalendarDay disabledDay : mDisabledDays) {
            if (disabledDay.equals(day)) {
                return true;
            }
        }
        return false;
    }

    public void setDisabledDay(List<CalendarDay> daySet) {
        mDisabledDays = daySet;

    }

    public interface OnCompleteListener {

        void onSelected(CalendarDay date);
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.mOnCompleteListener = listener;
    }

}
