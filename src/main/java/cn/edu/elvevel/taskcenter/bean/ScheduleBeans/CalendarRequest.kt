package cn.edu.elvevel.taskcenter.bean.ScheduleBeans

/**
 * Unlike CalendarBase, this is not Serializable and its id may be null.
 */
data class CalendarRequest(
    val id: String?,       // 日历 id，可为 null
    val name: String,      // 日历名称
    val color: String,     // 颜色值
    val use: Boolean       // 是否启用/使用
)
