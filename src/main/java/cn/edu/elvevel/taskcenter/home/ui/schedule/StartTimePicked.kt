/*
 * Applies a picked start time and moves the end by the stored gap, so the duration is kept.
 */
package cn.edu.elvevel.taskcenter.home.ui.schedule

import cn.edu.elvevel.taskcenter.util.TimeUtils

class StartTimePicked(private val act: ScheduleDetailAct, private val pattern: String) : (Long) -> Unit {
    override fun invoke(millis: Long) {
        // For example, gap 3600000 and new start 5000 give end 3605000.
        act.end = act.timeGap + millis
        act.binding.tvEndTime.text = TimeUtils.millis2String(act.end, pattern)
        act.binding.tvStartTime.text = TimeUtils.millis2String(millis, pattern)
        act.start = millis
        act.updateDoneButton()
    }
}
