/*
 * Describes one account in the users list of RspLoginUsers; Gson fills each property from the JSON
 * key named in its annotation.
 */
package com.norvavio.woa.sdk.login.internal.model

import com.google.gson.annotations.SerializedName

/**
 * status is read as a JSON number, while the two is_ flags are booleans.
 */
internal data class RspUser(
    @SerializedName("userid")
    val userid: String,
    @SerializedName("nickname")
    val nickname: String,
    @SerializedName("avatar_url")
    val avatarUrl: String,
    @SerializedName("company_name")
    val companyName: String,
    @SerializedName("reason")
    val reason: String,
    @SerializedName("company_id")
    val companyId: String,
    @SerializedName("is_company_account")
    val isCompanyAccount: Boolean,
    @SerializedName("is_current")
    val isCurrent: Boolean,
    @SerializedName("status")
    val status: Int
)
