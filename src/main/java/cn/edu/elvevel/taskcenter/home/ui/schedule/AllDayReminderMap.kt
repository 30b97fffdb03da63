/*
 * Builds an insertion-ordered map from localized labels, fetched through the TaskCenter singleton
 * at construction, to integer values, so iterating it follows the order of the puts.
 */
package cn.edu.elvevel.taskcenter.home.ui.schedule

import cn.edu.elvevel.taskcenter.R
import cn.edu.elvevel.taskcenter.TaskCenter

class AllDayReminderMap : LinkedHashMap<String, Int>() {
    init {
        put(TaskCenter.getInstance().getString(R.string.no_reminder), -1)
        put(TaskCenter.getInstance().getString(R.string.today_9), 0)
        // 1440 is 24 × 60 and 10080 is 7 × 1440, so the non-negative values step in whole days.
        put(TaskCenter.getInstance().getString(R.string.day_1_ago_9), 1440)
        put(TaskCenter.getInstance().getString(R.string.day_2_ago_9), 2880)
        put(TaskCenter.getInstance().getString(R.string.week_ago_9), 10080)
    }
}
