/*
 * Seat configuration that holds duty_enable as a nullable Int, which is null when the key is
 * missing.
 */
package com.velberia.kim.core.service.http.model

import com.google.gson.annotations.SerializedName

data class SeatConf(
    @SerializedName("duty_enable")
    private val dutyEnable: Int? = null
)
