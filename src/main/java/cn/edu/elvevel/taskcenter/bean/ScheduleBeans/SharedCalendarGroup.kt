/*
 * Groups CalendarBase items under one share id, display name and URL, and implements Serializable.
 */
package cn.edu.elvevel.taskcenter.bean.ScheduleBeans

import java.io.Serializable

data class SharedCalendarGroup(
    val shareGroupId: String,
    val `public`: Boolean,
    val displayName: String,
    val url: String,
    val list: List<CalendarBase>
) : Serializable
