/*
 * Tells the calendar library's CalendarLayout whether the content under the calendar is scrolled
 * to its top. It checks a visible TimetableView at child index 3 first, then a visible
 * NestedScrollView at index 1. It answers false otherwise.
 */
package cn.edu.elvevel.taskcenter.widget.calendar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.core.widget.NestedScrollView

import com.haibin.calendarview.CalendarLayout

class CalendarLinearLayout(context: Context, attrs: AttributeSet?) : LinearLayout(
    context, attrs
), CalendarLayout.CalendarScrollView {
    override fun isScrollToTop(): Boolean {
        val count = childCount
        if (count > 2) {
            // With exactly three children, getChildAt(3) returns null, so the type check fails and
            // the NestedScrollView check runs.
            val timetableView = getChildAt(3)
            if (timetableView is TimetableView && timetableView.visibility == View.VISIBLE) {
                return timetableView.isScrollToTop()
            }
            val view = getChildAt(1)
            if (view is NestedScrollView && view.visibility == VISIBLE) {
                // An offset of 0 means the scroll view sits at its top.
                return view.computeVerticalScrollOffset() == 0
            }
        }
        return false
    }
}
