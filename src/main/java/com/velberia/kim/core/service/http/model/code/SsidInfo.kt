/*
 * Ssid lookup result. The ssid is public and the result string is private.
 */
package com.velberia.kim.core.service.http.model.code

import com.google.gson.annotations.SerializedName

data class SsidInfo(
    @SerializedName("result")
    private val result: String,
    @SerializedName("ssid")
    val ssid: String
)
