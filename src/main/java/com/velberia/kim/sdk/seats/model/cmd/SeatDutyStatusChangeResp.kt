/*
 * Payload for a duty-status change: the affected seats and a sequence value from the message.
 */
package com.velberia.kim.sdk.seats.model.cmd

import com.google.gson.annotations.SerializedName
import com.velberia.kim.sdk.seats.model.SeatItemRsp

data class SeatDutyStatusChangeResp(
    @SerializedName("seat_list")
    val seatList: List<SeatItemRsp>?,
    @SerializedName("sequence")
    val sequence: Long?
)
