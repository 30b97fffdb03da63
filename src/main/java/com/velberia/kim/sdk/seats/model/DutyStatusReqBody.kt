/*
 * Gson request body that pairs a list of ids with a duty_status value, which defaults to UN_DUTY.
 */
package com.velberia.kim.sdk.seats.model

import com.google.gson.annotations.SerializedName

data class DutyStatusReqBody(
    @SerializedName("ids")
    val ids: List<Long>,
    @SerializedName("duty_status")
    @DutyStatus
    val dutyStatus: Int = DutyStatus.UN_DUTY
)
