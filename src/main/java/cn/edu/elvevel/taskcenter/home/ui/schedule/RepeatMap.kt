/*
 * Maps localized repeat labels to recurrence strings in insertion order. The first entry maps to
 * null, so get cannot tell that entry from a missing key without containsKey.
 */
package cn.edu.elvevel.taskcenter.home.ui.schedule

import cn.edu.elvevel.taskcenter.R
import cn.edu.elvevel.taskcenter.TaskCenter

class RepeatMap : LinkedHashMap<String, String?>() {
    init {
        put(TaskCenter.getInstance().getString(R.string.never), null)
        put(TaskCenter.getInstance().getString(R.string.every_day), "Daily")
        put(TaskCenter.getInstance().getString(R.string.every_week), "Weekly")
        // If two resources resolve to the same text, the later put replaces the value but keeps
        // the first position.
        put(TaskCenter.getInstance().getString(R.string.every_2_week), "2Weekly")
        put(TaskCenter.getInstance().getString(R.string.every_month), "AbsoluteMonthly")
        put(TaskCenter.getInstance().getString(R.string.every_year), "AbsoluteYearly")
    }
}
