package cn.edu.elvevel.taskcenter.bean.ScheduleBeans

import java.util.ArrayList

/**
 * DaySchedule: 每日数据，包括日期、农历、节假日、
 * 当天的日程事件和当天的任务列表。
 */
data class DaySchedule(
    val date: String,
    val lunar: String,
    val holiday: String,
    val week: String,
    val events: List<Event>,
    var tasks: ArrayList<TaskBean>  // 任务列表
)
