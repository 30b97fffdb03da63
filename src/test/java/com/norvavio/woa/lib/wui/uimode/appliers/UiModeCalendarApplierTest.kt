/*
 * Caches a week-bar text colour for a CalendarView, then runs the calendar applier against that
 * cache. The colour is read back from the first text view of the calendar's first child, which is
 * taken to be the week bar.
 */
package com.norvavio.woa.lib.wui.uimode.appliers

import android.graphics.Color
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.norvavio.woa.lib.wui.uimode.cache.UiModeAttrsItem
import com.norvavio.woa.lib.wui.uimode.cache.UiModeResourcesCache
import com.norvavio.woa.lib.wui.widget.calendar.lib.CalendarView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A mode switch re-applies the calendar colours cached from its style. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UiModeCalendarApplierTest {

    @Test
    fun cachedWeekTextColorIsAppliedToWeekBar() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val calendar = CalendarView(activity)
        val cache = UiModeResourcesCache()
        // The cached item carries android.R.color.white as the week-bar text resource, so the
        // applied colour must equal Color.WHITE.
        cache.put(activity, calendar, UiModeAttrsItem().setWeekBarTextRes(activity, android.R.color.white))

        UiModeCalendarApplier().onApply(calendar, cache)

        // The week bar is found by position: child 0 is cast to LinearLayout and its child 0 to
        // TextView, so a change in CalendarView's layout breaks these casts.
        val weekBar = calendar.getChildAt(0) as LinearLayout
        assertEquals(Color.WHITE, (weekBar.getChildAt(0) as TextView).currentTextColor)
    }
}
