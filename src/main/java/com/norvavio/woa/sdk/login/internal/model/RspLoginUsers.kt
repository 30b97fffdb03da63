/*
 * Holds a parsed login-users response: Gson maps each snake_case JSON key named in SerializedName
 * to its property, and the users array becomes a list of RspUser entries.
 */
package com.norvavio.woa.sdk.login.internal.model

import com.google.gson.annotations.SerializedName

internal data class RspLoginUsers(
    @SerializedName("result")
    val result: String,
    @SerializedName("auth_type")
    val authType: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("in_plus_whitelist")
    val inPlusWhitelist: String,
    @SerializedName("need_register")
    val needRegister: Boolean,
    @SerializedName("is_email_register")
    val isEmailRegister: Boolean,
    @SerializedName("users")
    val users: List<RspUser>
)
