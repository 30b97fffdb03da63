/*
 * Gson-mapped response with a result string, an optional message, an optional list of user ids and
 * an optional nested session record.
 */
package com.norvavio.woa.sdk.login.internal.model.response

import com.google.gson.annotations.SerializedName

class BindCompanySplashNewLoginRsp(
    @SerializedName("result")
    var result: String,
    @SerializedName("msg")
    val msg: String?,
    @SerializedName("userids")
    var userids: List<String>?,
    @SerializedName("session")
    var session: SessionRsp?
) {
    data class SessionRsp(
        @SerializedName("userid")
        var userId: Long,
        @SerializedName("wps_sid")
        var wpsSid: String,
        @SerializedName("wps_sids")
        var wpsSids: String,
        @SerializedName("companyid")
        var companyId: Long
    )

    /**
     * The comparison ignores case, so "OK" and "Ok" both count as success and any other value
     * yields false.
     */
    fun ok(): Boolean {
        return result.equals("ok", true)
    }
}
