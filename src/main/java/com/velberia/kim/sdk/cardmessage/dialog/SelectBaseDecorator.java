/*
 * Base for calendar decorators that draw a chosen day or a day range, keeping at most two boundary
 * days in a hash set. set, addFirstAndLast and add fill that set. The protected isSingle, isFirst,
 * isMiddle and isLast tests classify a day against it, so subclasses can pick one of the five
 * preloaded background drawables in shouldDecorate and decorate. The two-day tests copy the set
 * into a list and order the ends with isAfter, since hash-set order says nothing about dates. The
 * base decorate only turns the day text white.
 */
package com.velberia.kim.sdk.cardmessage.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.style.ForegroundColorSpan;

import com.velberia.kim.sdk.cardmessage.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.norvavio.woa.lib.utils.WResourcesUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;

/**
 * 选择日期范围
 */
public abstract class SelectBaseDecorator implements DayViewDecorator {

    /**
     * Holds range ends only: one element is a single day, none means nothing is chosen.
     */
    private final HashSet<CalendarDay> list = new HashSet<>();

    protected Drawable beginDrawable;
    protected Drawable middleDrawable;
    protected Drawable endDrawable;
    protected Drawable singleDrawable;
    protected Drawable nullDrawable;

    public SelectBaseDecorator(Context context) {
        beginDrawable = WResourcesUtil.getDrawable(R.drawable.kim_ui_date_select_begin_selector);
        middleDrawable = WResourcesUtil.getDrawable(R.drawable.kim_ui_date_select_middle_selector);
        endDrawable = WResourcesUtil.getDrawable(R.drawable.kim_ui_date_select_end_selector);
        singleDrawable = WResourcesUtil.getDrawable(R.drawable.kim_ui_date_select_single_selector);
        nullDrawable = WResourcesUtil.getDrawable(R.drawable.kim_ui_date_select_null_selector);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new ForegroundColorSpan(Color.rgb(255, 255, 255)));
    }

    /**
     * True exactly when no day is stored, whatever day is passed.
     */
    protected boolean isNull(CalendarDay day) {
        if (list.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * With one stored day, matches that day. With two, an end stands alone only when the earlier
     * end is a Saturday or the later end is a Sunday. For example, begin on a Saturday and end the
     * next Wednesday makes the Saturday single.
     */
    protected boolean isSingle(CalendarDay day) {
        if (day != null && list.size() == 1) {
            return day.equals(new ArrayList<>(list).get(0));
        }
        if (day != null && list.size() == 2) {
            ArrayList<CalendarDay> list = new ArrayList<CalendarDay>(this.list);
            CalendarDay begin = list.get(0);
            CalendarDay end = list.get(1);
            if (begin.isAfter(end)) {
                CalendarDay temp = begin;
                begin = end;
                end = temp;
            }
            DayOfWeek week = LocalDate.of(day.getYear(), day.getMonth() + 1, day.getDay()).getDayOfWeek();
            boolean b = day.equals(begin) && week == DayOfWeek.SATURDAY;
            boolean e = day.equals(end) && week == DayOfWeek.SUNDAY;
            return b || e;
        } else {
            return false;
        }
    }

    /**
     * True for the earlier end unless it is a Saturday, and for any Sunday strictly inside the
     * range. For example, a range from one Wednesday to the Wednesday two weeks later marks that
     * Wednesday and both Sundays in between.
     */
    protected boolean isFirst(CalendarDay day) {
        if (day != null && list.size() == 2) {
            ArrayList<CalendarDay> list = new ArrayList<CalendarDay>(this.list);
            CalendarDay begin = list.get(0);
            CalendarDay end = list.get(1);
            if (begin.isAfter(end)) {
                CalendarDay temp = begin;
                begin = end;
                end = temp;
            }
            DayOfWeek week = LocalDate.of(day.getYear(), day.getMonth() + 1, day.getDay()).getDayOfWeek();
            return day.equals(begin) && week != DayOfWeek.SATURDAY ||
                    (day.isBefore(end) && day.isAfter(begin) && week == DayOfWeek.SUNDAY);
        } else {
            return false;
        }
    }

    /**
     * True for days strictly between the ends that fall Monday to Friday; weekend days inside the
     * range go to isFirst (Sunday) or isLast (Saturday) instead.
     */
    protected boolean isMiddle(CalendarDay day) {
        if (day != null && list.size() == 2) {
            ArrayList<CalendarDay> list = new ArrayList<>(this.list);
            CalendarDay begin = list.get(0);
            CalendarDay end = list.get(1);
            if (begin.isAfter(end)) {
                CalendarDay temp = begin;
                begin = end;
                end = temp;
            }
            DayOfWeek week = LocalDate.of(day.getYear(), day.getMonth() + 1, day.getDay()).getDayOfWeek();
            boolean b = week == DayOfWeek.SATURDAY || week == DayOfWeek.SUNDAY;
            return begin.isBefore(day) && end.isAfter(day)
                    && !b;
        } else {
            return false;
        }
    }

    /**
     * True for the later end unless it is a Sunday, and for Saturdays strictly inside the range.
     */
    protected boolean isLast(CalendarDay day) {
        if (day != null && list.size() == 2) {
            ArrayList<CalendarDay> list = new ArrayList<>(this.list);
            CalendarDay begin = list.get(0);
            CalendarDay end = list.get(1);
            // Unlike the other tests, this swap leaves begin holding the later day and end the
            // earlier one.
            if (!begin.isAfter(end)) {
                CalendarDay temp = begin;
                begin = end;
                end = temp;
            }
            DayOfWeek week = LocalDate.of(day.getYear(), day.getMonth() + 1, day.getDay()).getDayOfWeek();
            return day.equals(begin) && week != DayOfWeek.SUNDAY
                    || (day.isBefore(begin) && day.isAfter(end) && week == DayOfWeek.SATURDAY);
        } else {
            return false;
        }
    }

    /**
     * Replaces the stored ends; if begin equals end, the set keeps one day and isSingle then
     * matches it.
     */
    public void addFirstAndLast(CalendarDay begin, CalendarDay end) {
        list.clear();
        list.add(begin);
        list.add(end);
    }

    /**
     * Keeps only the first and last elements in the order given, without sorting; middle elements
     * are dropped and an empty list just clears.
     */
    public void set(List<CalendarDay> list) {
        this.list.clear();
        if (list.isEmpty()) {
            return;
        }
        if (list.size() == 1) {
            this.list.add(list.get(0));
        } else {
            this.list.add(list.get(0));
            this.list.add(list.get(list.size() - 1));
        }
    }

    /**
     * With two ends stored, a day strictly inside the range or after its end becomes the new end,
     * keeping the earlier end. A day before the range or equal to an end is ignored. With fewer
     * than two, the day is added, and a day already stored changes nothing. Example: ends 5th and
     * 10th, adding the 8th gives 5th to 8th, while adding the 3rd keeps 5th to 10th.
     */
    public void add(CalendarDay day) {
        if (list.size() == 2) {
            ArrayList<CalendarDay> list = new ArrayList<CalendarDay>(this.list);
            CalendarDay begin = list.get(0);
            CalendarDay end = list.get(1);
            if (begin.isAfter(end)) {
                CalendarDay temp = begin;
                begin = end;
                end = temp;
            }
            if ((day.isAfter(begin) && day.isBefore(end)) || day.isAfter(end)) {
                this.list.clear();
                this.list.add(begin);
                this.list.add(day);
            }
        } else {
            list.add(day);
        }
    }

    public void clear() {
        list.clear();
    }
}
