package cn.edu.elvevel.taskcenter.bean.ScheduleBeans

/**
 * 日程搜索的一页结果：按天分组的日程和总页数。
 */
data class SearchResult(
    val eventList: List<DaySchedule>?,
    val totalPages: Int
)
