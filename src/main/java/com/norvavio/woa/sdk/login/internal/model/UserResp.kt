/*
 * Holds a user record read from JSON; every property is a nullable var, so absent keys stay null
 * and values can be reassigned later.
 */
package com.norvavio.woa.sdk.login.internal.model

import com.google.gson.annotations.SerializedName

data class UserResp(
    @SerializedName("id")
    var id: String?,
    @SerializedName("user_name")
    var userName: String?,
    @SerializedName("company_id")
    var companyId: String?,
    @SerializedName("avatar")
    var avatar: String?
)
