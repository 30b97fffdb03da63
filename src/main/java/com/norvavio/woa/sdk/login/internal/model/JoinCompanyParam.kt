/*
 * Mutable Gson-mapped object for joining companies. Every field starts null, and Gson omits null
 * fields unless serializeNulls is enabled.
 */
package com.norvavio.woa.sdk.login.internal.model

import com.google.gson.annotations.SerializedName

class JoinCompanyParam {
    @SerializedName("token")
    var token: String? = null

    @SerializedName("companyIds")
    var companyIds: LongArray? = null

    @SerializedName("authCode")
    var authCode: String? = null

    @SerializedName("phone")
    var phone: String? = null

    @SerializedName("companyName")
    var companyName: String? = null
}
