/*
 * Gson request body carrying an ssid and a numeric user id.
 */
package com.norvavio.woa.sdk.login.internal.model.request

import com.google.gson.annotations.SerializedName

class BindCompanySplashNewLoginReq(
    @SerializedName("ssid")
    var ssid: String,
    @SerializedName("wps_uid")
    val wpsUserId: Long
)
