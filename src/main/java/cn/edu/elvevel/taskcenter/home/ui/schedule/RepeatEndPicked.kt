/*
 * Stores a picked repeat-end time on the screen and shows it with a date-only pattern.
 */
package cn.edu.elvevel.taskcenter.home.ui.schedule

import cn.edu.elvevel.taskcenter.util.TimeUtils

class RepeatEndPicked(private val act: ScheduleDetailAct) : (Long) -> Unit {
    override fun invoke(millis: Long) {
        act.binding.tvRepeatEnd.text = TimeUtils.millis2String(millis, "yyyy-M-d")
        act.repeatEnd = millis
    }
}
