// Replacement for haibin CalendarView (com.haibin:calendarview is served by no registry here): a week header over swipeable month pages (or week pages in week mode) drawn by the MonthView/WeekView/WeekBar classes the layout names (attributes month_view, week_view, week_bar_view, read by name); a tap selects a day, swiping changes month, and days in setSchemeDate's map carry their marks.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.Map;

/**
 * Lays out a week header over a six-row month pager and a one-row week pager, and shows one of the
 * two according to the mode. Month page p stands for year 1971 + p/12 and month p%12 + 1, so page
 * 12 is January 1972; swiping to a page selects today if today falls in that month, or else the
 * 1st. select copies the day into the delegate and moves both pagers with mSettingPage set, so
 * their page listeners ignore the jump, then refills the pages. It calls the month-change listener
 * only when the year or month differs, then the week bar, then the select listener. Page views and
 * the week bar are built by reflection from class names through a Context constructor, and a
 * failure throws IllegalArgumentException.
 */
public class CalendarView extends LinearLayout {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnViewChangeListener {
        void onViewChange(boolean isMonthView);
    }

    private final CalendarViewDelegate mDelegate;
    private final WeekBar mWeekBar;
    private final ViewPager mMonthPager;
    private final ViewPager mWeekPager;
    private OnCalendarSelectListener mSelectListener;
    private OnMonthChangeListener mMonthChangeListener;
    private OnViewChangeListener mViewChangeListener;
    private boolean mMonthMode = true;
    private boolean mSettingPage;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mDelegate = new CalendarViewDelegate(context, attrs);
        mDelegate.selected = CalendarViewDelegate.today();

        WeekBar bar = mDelegate.weekBarClass == null ? null : create(mDelegate.weekBarClass, WeekBar.class);
        mWeekBar = bar != null ? bar : WeekBar.plain(context);
        addView(mWeekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mWeekBar.onWeekStartChange(mDelegate.weekStart);

        mMonthPager = new HeightPager(context, 6);
        mMonthPager.setId(View.generateViewId());
        mMonthPager.setAdapter(new Pages(true));
        addView(mMonthPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mWeekPager = new HeightPager(context, 1);
        mWeekPager.setId(View.generateViewId());
        mWeekPager.setAdapter(new Pages(false));
        mWeekPager.setVisibility(GONE);
        addView(mWeekPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mMonthPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mSettingPage || !mMonthMode) return;
                int year = CalendarViewDelegate.MIN_YEAR + position / 12, month = position % 12 + 1;
                Calendar today = CalendarViewDelegate.today();
                Calendar day = today.getYear() == year && today.getMonth() == month ? today : Calendar.of(year, month, 1);
                select(day, false);
            }
        });
        mWeekPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mSettingPage || mMonthMode) return;
                Calendar[] week = mDelegate.week(position);
                select(week[mDelegate.indexInWeek(mDelegate.selected)], false);
            }
        });
        showPagesOf(mDelegate.selected);
    }

    @SuppressWarnings("unchecked")
    private <T> T create(String className, Class<T> type) {
        try {
            return (T) Class.forName(className).getConstructor(Context.class).newInstance(getContext());
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalArgumentException("cannot create " + type.getSimpleName() + " " + className, e);
        }
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mSelectListener = listener;
        if (listener != null) listener.onCalendarSelect(getSelectedCalendar(), false);
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthChangeListener = listener;
    }

    public void setOnViewChangeListener(OnViewChangeListener listener) {
        mViewChangeListener = listener;
    }

    /** Today's year. */
    public int getCurYear() {
        return CalendarViewDelegate.today().getYear();
    }

    /** Today's month, 1-based. */
    public int getCurMonth() {
        return CalendarViewDelegate.today().getMonth();
    }

    public int getCurDay() {
        return CalendarViewDelegate.today().getDay();
    }

    public Calendar getSelectedCalendar() {
        return mDelegate.decorate(mDelegate.selected, true);
    }

    public boolean isMonthMode() {
        return mMonthMode;
    }

    public void scrollToCurrent() {
        select(CalendarViewDelegate.today(), false);
    }

    public void scrollToCalendar(int year, int month, int day) {
        if (year < CalendarViewDelegate.MIN_YEAR || year > CalendarViewDelegate.MAX_YEAR) {
            if (mSelectListener != null) mSelectListener.onCalendarOutOfRange(Calendar.of(year, month, day));
            return;
        }
        select(Calendar.of(year, month, day), false);
    }

    /** The marks to show, keyed by each day's toString() (yyyyMMdd). */
    public void setSchemeDate(Map<String, Calendar> schemes) {
        mDelegate.schemes.clear();
        if (schemes != null) {
            for (Calendar c : schemes.values()) mDelegate.schemes.put(c.toString(), c);
        }
        refreshPages();
    }

    /** Shows one week (false) or the whole month (true). */
    void setMonthMode(boolean monthMode) {
        if (mMonthMode == monthMode) return;
        mMonthMode = monthMode;
        mMonthPager.setVisibility(monthMode ? VISIBLE : GONE);
        mWeekPager.setVisibility(monthMode ? GONE : VISIBLE);
        showPagesOf(mDelegate.selected);
        if (mViewChangeListener != null) mViewChangeListener.onViewChange(monthMode);
    }

    void onDayClicked(Calendar day) {
        select(day, true);
    }

    private void select(Calendar day, boolean isClick) {
        Calendar old = mDelegate.selected;
        mDelegate.selected = Calendar.of(day.getYear(), day.getMonth(), day.getDay());
        showPagesOf(mDelegate.selected);
        if (old == null || old.getYear() != day.getYear() || old.getMonth() != day.getMonth()) {
            if (mMonthChangeListener != null) mMonthChangeListener.onMonthChange(day.getYear(), day.getMonth());
        }
        Calendar selected = getSelectedCalendar();
        mWeekBar.onDateSelected(selected, mDelegate.weekStart, isClick);
        if (mSelectListener != null) mSelectListener.onCalendarSelect(selected, isClick);
    }

    private void showPagesOf(Calendar day) {
        mSettingPage = true;
        mMonthPager.setCurrentItem(mDelegate.monthIndex(day.getYear(), day.getMonth()), false);
        mWeekPager.setCurrentItem(mDelegate.weekIndex(day), false);
        mSettingPage = false;
        refreshPages();
    }

    private void refreshPages() {
        for (ViewPager pager : new ViewPager[]{mMonthPager, mWeekPager}) {
            for (int i = 0; i < pager.getChildCount(); i++) {
                View child = pager.getChildAt(i);
                if (child instanceof BaseView) fill((BaseView) child, (Integer) child.getTag());
            }
        }
    }

    private void fill(BaseView view, int position) {
        if (view instanceof MonthView) {
            int year = CalendarViewDelegate.MIN_YEAR + position / 12, month = position % 12 + 1;
            Calendar[] grid = mDelegate.monthGrid(year, month);
            for (int i = 0; i < grid.length; i++) {
                grid[i] = mDelegate.decorate(grid[i], grid[i].getYear() == year && grid[i].getMonth() == month);
            }
            view.mItems = grid;
        } else {
            Calendar[] week = mDelegate.week(position);
            for (int i = 0; i < week.length; i++) week[i] = mDelegate.decorate(week[i], true);
            view.mItems = week;
        }
        view.invalidate();
    }

    private final class Pages extends PagerAdapter {
        private final boolean month;

        Pages(boolean month) {
            this.month = month;
        }

        @Override
        public int getCount() {
            return month ? mDelegate.monthCount() : mDelegate.weekCount();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            BaseView view = month ? create(mDelegate.monthViewClass, MonthView.class)
                    : create(mDelegate.weekViewClass, WeekView.class);
            view.setup(CalendarView.this, mDelegate);
            view.setTag(position);
            fill(view, position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    /** A pager as tall as its rows of day cells. */
    private final class HeightPager extends ViewPager {
        private final int rows;

        HeightPager(Context context, int rows) {
            super(context);
            this.rows = rows;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mDelegate.itemHeight * rows, MeasureSpec.EXACTLY));
        }
    }
}
