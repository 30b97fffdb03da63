/*
 * Payload for a seat update command: the updated seat and a sequence value.
 */
package com.velberia.kim.sdk.seats.model.cmd

import com.google.gson.annotations.SerializedName
import com.velberia.kim.sdk.seats.model.SeatItemRsp

data class SeatUpdateResp(
    @SerializedName("seat")
    val seat: SeatItemRsp?,
    @SerializedName("sequence")
    val sequence: Long?
)
