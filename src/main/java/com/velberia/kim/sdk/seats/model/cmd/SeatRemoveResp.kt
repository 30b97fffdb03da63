/*
 * Payload for a seat removal command: the removed seat and a sequence value.
 */
package com.velberia.kim.sdk.seats.model.cmd

import com.google.gson.annotations.SerializedName
import com.velberia.kim.sdk.seats.model.SeatItemRsp

data class SeatRemoveResp(
    @SerializedName("seat")
    val seat: SeatItemRsp?,
    @SerializedName("sequence")
    val sequence: Long?
)
