/*
 * Handles CalendarView colors; all other views are ignored by both match and onApply. During
 * match, colors declared in a style are read through the CalendarView styleable and cached
 * immediately. onApply then pushes whatever the cache resolves back into the calendar. Colors the
 * style does not set are never cached, and the calendar keeps its own values for them.
 */
package com.norvavio.woa.lib.wui.uimode.appliers

import android.view.View
import com.norvavio.woa.lib.wui.R
import com.norvavio.woa.lib.wui.uimode.appliers.abs.AbsUiModeApplier
import com.norvavio.woa.lib.wui.uimode.cache.UiModeAttrsItem
import com.norvavio.woa.lib.wui.uimode.cache.UiModeResourcesCache
import com.norvavio.woa.lib.wui.widget.calendar.lib.CalendarView

class UiModeCalendarApplier : AbsUiModeApplier() {
    override fun match(
        view: View,
        attrName: String,
        attrValue: String,
        attrResValue: Int,
        cache: UiModeResourcesCache
    ): Boolean {
        if (view !is CalendarView) {
            return false
        }

        // The style is resolved here instead of being recorded as an attribute, hence false.
        if ("style" == attrName) {
            obtainStyleCalendarColor(cache, view, attrResValue)
            return false
        }
        // A background attribute on a calendar is reported as a match so the factory records it;
        // applyToCalendar below does not read it.
        return "background" == attrName
    }

    override fun onApply(view: View, cache: UiModeResourcesCache) {
        if (view !is CalendarView) {
            return
        }

        applyToCalendar(view, cache)
    }

    /**
     * Each color is applied only when the cache resolves it; otherwise the calendar keeps its
     * current value.
     */
    private fun applyToCalendar(view: CalendarView, cache: UiModeResourcesCache) {
        val weekBarBgColor = cache.getWeekbarBackgroundColor(view)
        weekBarBgColor?.let {
            view.setWeeBackgroundColor(it)
        }
        val weekBarTextColor = cache.getWeekbarTextColor(view)
        weekBarTextColor?.let {
            view.setWeekTextColor(it)
        }
        val curDayTextColor = cache.getCurDayTextColor(view)
        val curMonthTextColor = cache.getCurMonthTextColor(view)
        val otherMonthTextColor = cache.getOtherMonthTextColor(view)
        // The three day text colors share one setter, so they are applied only when all three
        // resolve; one missing color skips all three.
        if (curDayTextColor != null && curMonthTextColor != null && otherMonthTextColor != null) {
            view.setTextColor(curDayTextColor, curMonthTextColor, otherMonthTextColor)
        }

        val selectedThemeColor = cache.getSelectedThemeColor(view)
        selectedThemeColor?.let {
            view.setSelectedThemeColor(it)
        }
    }

    /**
     * Reads the CalendarView styleable from the style that attrResVal names; -1 from getResourceId
     * means the style does not set that attribute.
     */
    private fun obtainStyleCalendarColor(
        cache: UiModeResourcesCache,
        view: CalendarView,
        attrResVal: Int
    ) {
        val styleResName = cache.obtainResNameByResVal(view, attrResVal)
        val styleRes = cache.obtainResId(view.context, styleResName)
        if (styleRes != null) {
            useStyledAttributes(view, styleRes, R.styleable.CalendarView) {
                // One item is created for the whole style. Each color found is set on it, and the
                // setter's result is put into the cache straight away, so one style can write to
                // the cache up to six times.
                val attrs = UiModeAttrsItem()
                val weekBarResId = it.getResourceId(R.styleable.CalendarView_week_background, -1)
                if (weekBarResId != -1) {
                    cache.put(view, attrs.setWeekBarRes(view.context, weekBarResId))
                }

                val weekTextResId = it.getResourceId(R.styleable.CalendarView_week_text_color, -1)
                if (weekTextResId != -1) {
                    cache.put(view, attrs.setWeekBarTextRes(view.context, weekTextResId))
                }

                val curMonthTextColor =
                    it.getResourceId(R.styleable.CalendarView_current_month_text_color, -1)
                if (curMonthTextColor != -1) {
                    cache.put(view, attrs.setCurMonthTextRes(view.context, curMonthTextColor))
                }

                val otherMonthTextColor =
                    it.getResourceId(R.styleable.CalendarView_other_month_text_color, -1)
                if (otherMonthTextColor != -1) {
                    cache.put(view, attrs.setOtherMonthTextRes(view.context, otherMonthTextColor))
                }

                val curDayTextColor =
                    it.getResourceId(R.styleable.CalendarView_current_day_text_color, -1)
                if (curDayTextColor != -1) {
                    cache.put(view, attrs.setCurDayTextRes(view.context, curDayTextColor))
                }

                val selectedThemeColor =
                    it.getResourceId(R.styleable.CalendarView_selected_theme_color, -1)
                if (selectedThemeColor != -1) {
                    cache.put(view, attrs.setSelectedThemeRes(view.context, selectedThemeColor))
                }
            }
        }
    }
}
