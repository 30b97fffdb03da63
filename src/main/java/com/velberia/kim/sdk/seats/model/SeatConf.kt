/*
 * Gson model carrying a nullable duty_enable flag.
 */
package com.velberia.kim.sdk.seats.model

import com.google.gson.annotations.SerializedName

data class SeatConf(
    @SerializedName("duty_enable")
    val dutyEnable: Boolean?
)
