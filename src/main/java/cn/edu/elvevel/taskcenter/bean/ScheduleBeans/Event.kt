package cn.edu.elvevel.taskcenter.bean.ScheduleBeans

/**
 * Event: 日程事件数据类
 */
data class Event(
    var date: String,
    val eventId: String,
    val calendarId: String,
    var calendarName: String,
    var color: String,
    val startTime: String,
    val endTime: String,
    var title: String,
    val location: String,
    val timeMillis: Long,
    val canEdit: Boolean,
    var isConflict: Boolean,
    val recurrence: Boolean,
    val allDay: Boolean,
    val share: Int
)
