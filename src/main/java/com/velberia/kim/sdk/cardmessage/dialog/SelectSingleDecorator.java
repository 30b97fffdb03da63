/*
 * Draws white text on the single-day selection background for every day isSingle accepts, so with
 * two stored ends only an end standing alone is drawn this way.
 */
package com.velberia.kim.sdk.cardmessage.dialog;

import android.content.Context;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

/**
 * 单选日期
 */
public class SelectSingleDecorator extends SelectBaseDecorator {


    public SelectSingleDecorator(Context context) {
        super(context);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return isSingle(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        super.decorate(view);
        view.setSelectionDrawable(singleDrawable);
    }
}
