/*
 * Immutable Serializable record of one calendar's identity, appearance, owner, and its enabled and
 * shared state.
 */
package cn.edu.elvevel.taskcenter.bean.ScheduleBeans

import java.io.Serializable

data class CalendarBase(
    val role: String,
    val color: String,
    val name: String,
    val inUse: Boolean,
    val share: Boolean,
    val id: String,
    val creatorName: String
):Serializable
