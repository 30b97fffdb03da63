/*
 * Gson model for one seat item. Every field is nullable, so an absent JSON key leaves it null, and
 * the JSON key unread is read into unreadCount.
 */
package com.velberia.kim.sdk.seats.model

import com.google.gson.annotations.SerializedName

class SeatItemRsp(
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("avatar")
    val avatar: String?,
    @SerializedName("desc")
    val desc: String?,
    @SerializedName("duty_status")
    val dutyStatus: Int?,
    @SerializedName("create_time")
    val createTime: Long?,
    @SerializedName("unread")
    val unreadCount: Int?
)
