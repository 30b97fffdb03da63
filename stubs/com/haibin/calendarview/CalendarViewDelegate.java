// Replacement part of haibin CalendarView (com.haibin:calendarview is served by no registry here): the settings, selection and marks a CalendarView shares with its pages.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the settings, the selected day and the marks that a CalendarView and its pages share. They
 * are read by attribute name at construction, with defaults of 56 dp rows and 16 sp and 10 sp
 * text. It maps days to month and week page indexes from 1971 to 2100: weekIndex rounds the
 * millisecond gap from the start of the week holding 1 January 1971 to whole days and divides by
 * 7. indexInWeek shifts DAY_OF_WEEK by weekStart, so with Monday first a Sunday (1) gives (1+5)%7
 * = 6. decorate returns a new Calendar each time, carrying today's flag and any mark stored under
 * the day's yyyyMMdd key.
 */
final class CalendarViewDelegate {

    static final int MIN_YEAR = 1971;
    static final int MAX_YEAR = 2100;

    /** 1 Sunday first, 2 Monday first, 7 Saturday first. */
    int weekStart = 1;
    int itemHeight;
    float dayTextSize;
    float lunarTextSize;
    int curMonthTextColor = 0xFF333333;
    int otherMonthTextColor = 0xFFE1E1E1;
    int curMonthLunarTextColor = 0xFFE1E1E1;
    int otherMonthLunarTextColor = 0xFFE1E1E1;
    int selectedThemeColor = 0x50CFCFCF;
    int selectedTextColor = 0xFF111111;
    int selectedLunarTextColor = 0xFF111111;
    int schemeColor = Color.WHITE;
    int schemeTextColor = Color.WHITE;
    String monthViewClass = DefaultMonthView.class.getName();
    String weekViewClass = DefaultWeekView.class.getName();
    String weekBarClass;

    Calendar selected;
    final Map<String, Calendar> schemes = new HashMap<>();

    CalendarViewDelegate(Context context, AttributeSet attrs) {
        float density = context.getResources().getDisplayMetrics().density;
        itemHeight = (int) (56 * density);
        dayTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics());
        lunarTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, context.getResources().getDisplayMetrics());
        if (attrs == null) return;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            switch (name) {
                case "month_view": monthViewClass = attrs.getAttributeValue(i); break;
                case "week_view": weekViewClass = attrs.getAttributeValue(i); break;
                case "week_bar_view": weekBarClass = attrs.getAttributeValue(i); break;
                case "week_start_with": weekStart = weekStartOf(attrs.getAttributeValue(i)); break;
                case "calendar_height": itemHeight = (int) dimension(context, attrs, i, itemHeight); break;
                case "day_text_size": dayTextSize = dimension(context, attrs, i, dayTextSize); break;
                case "lunar_text_size": lunarTextSize = dimension(context, attrs, i, lunarTextSize); break;
                case "current_month_text_color": curMonthTextColor = color(context, attrs, i, curMonthTextColor); break;
                case "other_month_text_color": otherMonthTextColor = color(context, attrs, i, otherMonthTextColor); break;
                case "current_month_lunar_text_color": curMonthLunarTextColor = color(context, attrs, i, curMonthLunarTextColor); break;
                case "other_month_lunar_text_color": otherMonthLunarTextColor = color(context, attrs, i, otherMonthLunarTextColor); break;
                case "selected_theme_color": selectedThemeColor = color(context, attrs, i, selectedThemeColor); break;
                case "selected_text_color": selectedTextColor = color(context, attrs, i, selectedTextColor); break;
                case "selected_lunar_text_color": selectedLunarTextColor = color(context, attrs, i, selectedLunarTextColor); break;
                case "scheme_theme_color": schemeColor = color(context, attrs, i, schemeColor); break;
                case "scheme_text_color": schemeTextColor = color(context, attrs, i, schemeTextColor); break;
                default: break;
            }
        }
    }

    private static int weekStartOf(String value) {
        if (value == null) return 1;
        switch (value) {
            case "mon": case "2": case "0x2": return 2;
            case "sat": case "7": case "0x7": return 7;
            default: return 1;
        }
    }

    private static int color(Context context, AttributeSet attrs, int i, int fallback) {
        int res = attrs.getAttributeResourceValue(i, 0);
        if (res != 0) return context.getColor(res);
        try {
            return Color.parseColor(attrs.getAttributeValue(i));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static float dimension(Context context, AttributeSet attrs, int i, float fallback) {
        int res = attrs.getAttributeResourceValue(i, 0);
        if (res != 0) return context.getResources().getDimension(res);
        String v = attrs.getAttributeValue(i);
        if (v == null) return fallback;
        float density = context.getResources().getDisplayMetrics().density;
        float scaled = context.getResources().getDisplayMetrics().scaledDensity;
        try {
            if (v.endsWith("dip")) return Float.parseFloat(v.substring(0, v.length() - 3)) * density;
            if (v.endsWith("dp")) return Float.parseFloat(v.substring(0, v.length() - 2)) * density;
            if (v.endsWith("sp")) return Float.parseFloat(v.substring(0, v.length() - 2)) * scaled;
            if (v.endsWith("px")) return Float.parseFloat(v.substring(0, v.length() - 2));
            return Float.parseFloat(v);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static Calendar today() {
        Calendar c = Calendar.of(java.util.Calendar.getInstance());
        c.setCurrentDay(true);
        c.setCurrentMonth(true);
        return c;
    }

    /** A fresh copy of the day with today's flag, the month flag and its marks. */
    Calendar decorate(Calendar day, boolean inShownMonth) {
        Calendar c = Calendar.of(day.getYear(), day.getMonth(), day.getDay());
        c.setCurrentMonth(inShownMonth);
        c.setCurrentDay(c.isSameDay(today()));
        c.mergeScheme(schemes.get(c.toString()));
        return c;
    }

    /** Days from the start of the week (per weekStart) to this day: 0..6. */
    int indexInWeek(Calendar day) {
        int week = day.getWeek();
        if (weekStart == 2) return (week + 5) % 7;
        if (weekStart == 7) return week % 7;
        return week - 1;
    }

    int monthIndex(int year, int month) {
        return (year - MIN_YEAR) * 12 + month - 1;
    }

    int monthCount() {
        return (MAX_YEAR - MIN_YEAR + 1) * 12;
    }

    /** The first day of the week the first shown month starts in. */
    java.util.Calendar firstWeekStart() {
        Calendar first = Calendar.of(MIN_YEAR, 1, 1);
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(MIN_YEAR, 0, 1);
        c.add(java.util.Calendar.DAY_OF_MONTH, -indexInWeek(first));
        return c;
    }

    int weekIndex(Calendar day) {
        long days = Math.round((day.getTimeInMillis() - firstWeekStart().getTimeInMillis()) / 86400000.0);
        return (int) (days / 7);
    }

    int weekCount() {
        return weekIndex(Calendar.of(MAX_YEAR, 12, 31)) + 1;
    }

    /** The 7 days of the week at this index. */
    Calendar[] week(int index) {
        java.util.Calendar c = firstWeekStart();
        c.add(java.util.Calendar.DAY_OF_MONTH, index * 7);
        Calendar[] days = new Calendar[7];
        for (int i = 0; i < 7; i++) {
            days[i] = Calendar.of(c);
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /** The 42 days (6 weeks) a month page shows, starting with the week of the 1st. */
    Calendar[] monthGrid(int year, int month) {
        Calendar first = Calendar.of(year, month, 1);
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        c.add(java.util.Calendar.DAY_OF_MONTH, -indexInWeek(first));
        Calendar[] days = new Calendar[42];
        for (int i = 0; i < 42; i++) {
            days[i] = Calendar.of(c);
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }
}
