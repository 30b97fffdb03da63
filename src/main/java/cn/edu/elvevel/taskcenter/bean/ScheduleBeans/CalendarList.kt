/*
 * Pairs own calendars with shared calendar groups; serializing it needs every list element to be
 * Serializable.
 */
package cn.edu.elvevel.taskcenter.bean.ScheduleBeans

import java.io.Serializable

data class CalendarList(
    val my: List<CalendarBase>,
    val share: List<SharedCalendarGroup>
):Serializable
