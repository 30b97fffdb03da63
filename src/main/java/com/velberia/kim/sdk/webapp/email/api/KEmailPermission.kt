/*
 * Gson model of the permission response; every field is nullable, and asyncPermission replaces a
 * null code with -1.
 */
package com.velberia.kim.sdk.webapp.email.api

import com.google.gson.annotations.SerializedName

data class KEmailPermission(
    @SerializedName("permission_code")
    val code: Int? = null,
    @SerializedName("permission_msg")
    val msg: String? = null,
    @SerializedName("app_id")
    val appId: String? = null
)
