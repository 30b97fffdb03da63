/*
 * Login payload nested in LoginInfoV7. Only wps_sid is public, while cb and expire_time stay
 * private.
 */
package com.velberia.kim.core.service.http.model.code

import com.google.gson.annotations.SerializedName

data class LoginData(
    @SerializedName("cb")
    private val cb: String,
    @SerializedName("expire_time")
    private val expireTime: Int,
    @SerializedName("wps_sid")
    val wpsSid: String
)
