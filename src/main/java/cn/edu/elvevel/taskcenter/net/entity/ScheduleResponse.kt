/*
 * Generic API reply holding a status, a message, a success flag and a nullable payload.
 */
package cn.edu.elvevel.taskcenter.net.entity

import java.io.Serializable

data class ScheduleResponse<out T>(
    val status: Int,
    val msg: String,
    val success: Boolean,
    val data: T?
) : Serializable
