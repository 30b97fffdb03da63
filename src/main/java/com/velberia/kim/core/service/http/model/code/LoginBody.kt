/*
 * Login request body that pairs a user id with an ssid, serialized as userid and ssid.
 */
package com.velberia.kim.core.service.http.model.code

import com.google.gson.annotations.SerializedName

data class LoginBody(
    @SerializedName("userid")
    private val userId: Long,
    @SerializedName("ssid")
    private val ssid: String
)
