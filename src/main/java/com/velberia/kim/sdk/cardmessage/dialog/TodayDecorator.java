/*
 * Colors the text of today's date with a fixed color. Today is captured once in the constructor,
 * so a dialog left open past midnight keeps highlighting the earlier day, and shouldDecorate
 * matches it by equals.
 */
package com.velberia.kim.sdk.cardmessage.dialog;

import android.graphics.Color;
import android.text.style.ForegroundColorSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

/**
 * 设置今日日期高亮
 */
public class TodayDecorator implements DayViewDecorator {

    private CalendarDay date;

    public TodayDecorator() {
        date = CalendarDay.today();
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return date != null && day.equals(date);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new ForegroundColorSpan(Color.rgb(65, 127, 249)));
    }

}
