// Replacement for haibin CalendarView's WeekBar (com.haibin:calendarview is served by no registry here): the weekday header row over the pages.
package com.haibin.calendarview;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class WeekBar extends LinearLayout {

    private static final String[] NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    public WeekBar(Context context) {
        super(context);
    }

    /** The header a CalendarView uses when the layout names no week bar class. */
    static WeekBar plain(Context context) {
        WeekBar bar = new WeekBar(context) {
            @Override
            protected void onWeekStartChange(int weekStart) {
                for (int i = 0; i < getChildCount(); i++) {
                    int sundayBased = weekStart == 2 ? (i + 1) % 7 : weekStart == 7 ? (i + 6) % 7 : i;
                    ((TextView) getChildAt(i)).setText(NAMES[sundayBased]);
                }
            }
        };
        bar.setOrientation(HORIZONTAL);
        for (int i = 0; i < 7; i++) {
            TextView t = new TextView(context);
            t.setGravity(Gravity.CENTER);
            bar.addView(t, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        return bar;
    }

    /** A day was selected (by a tap when isClick). */
    protected void onDateSelected(Calendar calendar, int weekStart, boolean isClick) {
    }

    /** The first day of the week changed (1 Sunday, 2 Monday, 7 Saturday). */
    protected void onWeekStartChange(int weekStart) {
    }

    /** The column (0..6) of this day in a week that starts on weekStart. */
    protected int getViewIndexByCalendar(Calendar calendar, int weekStart) {
        int week = calendar.getWeek();
        if (weekStart == 2) return (week + 5) % 7;
        if (weekStart == 7) return week % 7;
        return week - 1;
    }
}
