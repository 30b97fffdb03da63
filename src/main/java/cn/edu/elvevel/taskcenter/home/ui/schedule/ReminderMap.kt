/*
 * Maps localized reminder labels to integer values in insertion order, running upward from -1 to
 * 10080. Ordered iteration therefore lists them in ascending order.
 */
package cn.edu.elvevel.taskcenter.home.ui.schedule

import cn.edu.elvevel.taskcenter.R
import cn.edu.elvevel.taskcenter.TaskCenter

class ReminderMap : LinkedHashMap<String, Int>() {
    init {
        put(TaskCenter.getInstance().getString(R.string.never), -1)
        put(TaskCenter.getInstance().getString(R.string.schedule_start), 0)
        put(TaskCenter.getInstance().getString(R.string.min_5_ago), 5)
        put(TaskCenter.getInstance().getString(R.string.min_10_ago), 10)
        put(TaskCenter.getInstance().getString(R.string.min_15_ago), 15)
        put(TaskCenter.getInstance().getString(R.string.min_30_ago), 30)
        put(TaskCenter.getInstance().getString(R.string.hour_1_ago), 60)
        // 1440 is 24 × 60 and 10080 is 7 × 1440, the same values as the top two entries of
        // AllDayReminderMap.
        put(TaskCenter.getInstance().getString(R.string.day_ago), 1440)
        put(TaskCenter.getInstance().getString(R.string.week_ago), 10080)
    }
}
