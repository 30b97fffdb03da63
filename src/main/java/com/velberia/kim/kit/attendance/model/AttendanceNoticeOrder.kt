/*
 * Gson model with a device id, a numeric status, a title and content; every field is optional and
 * defaults to null.
 */
package com.velberia.kim.kit.attendance.model

import com.google.gson.annotations.SerializedName

class AttendanceNoticeOrder(
    @SerializedName("device_id")
    val deviceId: String? = null,
    @SerializedName("status")
    val status: Int? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("content")
    val content: String? = null
)
