/*
 * Applies a picked end time to the screen, clamped so it never falls before the start, and records
 * the gap that StartTimePicked reuses.
 */
package cn.edu.elvevel.taskcenter.home.ui.schedule

import cn.edu.elvevel.taskcenter.util.TimeUtils

class EndTimePicked(private val act: ScheduleDetailAct, private val pattern: String) : (Long) -> Unit {
    override fun invoke(millis: Long) {
        // For example, start 1000 and picked 800 give end 1000 and gap 0.
        val end: Long = if (millis >= act.start) millis else act.start
        act.binding.tvEndTime.text = TimeUtils.millis2String(end, pattern)
        act.end = end
        act.timeGap = act.end - act.start
        act.updateDoneButton()
    }
}
