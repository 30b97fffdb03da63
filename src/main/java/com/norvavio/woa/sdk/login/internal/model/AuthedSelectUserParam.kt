/*
 * Gson-mapped pair of an ssid and a user ID, keyed ssid and userid.
 */
package com.norvavio.woa.sdk.login.internal.model

import com.google.gson.annotations.SerializedName

data class AuthedSelectUserParam(
    @SerializedName("ssid")
    var ssid: String,
    @SerializedName("userid")
    var userId: Long
)
