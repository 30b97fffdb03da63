/*
 * One seat entry from a seat listing: id, name, description, creation time and duty status. All
 * fields are nullable, so a missing JSON key leaves null instead of a default.
 */
package com.velberia.kim.core.service.http.model

import com.google.gson.annotations.SerializedName

class SeatItemRsp {
    @SerializedName("id")
    private val id: String? = null

    @SerializedName("name")
    private val name: String? = null

    @SerializedName("desc")
    private val desc: String? = null

    @SerializedName("create_time")
    private val createTime: Long? = null

    @SerializedName("duty_status")
    private val dutyStatus: Int? = null
}
