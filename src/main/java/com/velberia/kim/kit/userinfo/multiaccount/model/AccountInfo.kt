/*
 * Describes one account entry exchanged as JSON. Gson's SerializedName binds each Kotlin property
 * to its snake_case key. userid and companyId are required non-null numbers, and most other fields
 * are nullable, so a missing key can come through as null.
 */
package com.velberia.kim.kit.userinfo.multiaccount.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is a var, so an instance stays mutable. When it is built in Kotlin, companyName
 * defaults to an empty string and mergedSessionStatus to 1, which also carries the
 * MergedSessionStatus annotation.
 */
data class AccountInfo(
        @SerializedName("userid")
        var userid: Long,
        @SerializedName("company_id")
        var companyId: Long,
        @SerializedName("company_name")
        var companyName: String = "",
        @SerializedName("loginmode")
        var loginmode: String?,
        @SerializedName("nickname")
        var nickname: String?,
        @SerializedName("avatar_url")
        var avatarUrl: String?,
        @SerializedName("company_custom_domain")
        var companyCustomDomain: String?,
        @SerializedName("company_logo")
        var companyLogo: String?,
        @SerializedName("is_company_account")
        var isCompanyAccount: Boolean?,
        @SerializedName("is_current")
        var isCurrent: Boolean?, //是否是当前登录的账号
        @SerializedName("is_login")
        var isLogin: Boolean?,
        @SerializedName("link_text")
        var linkText: String?,
        @SerializedName("link_url")
        var linkUrl: String?,
        @SerializedName("status")
        var status: Int?,
        @SerializedName("reason")
        var reason: String?,
        @SerializedName("session_status")
        var sessionStatus: Int?,
        @SerializedName("logout_reason")
        var logoutReason: String?,
        @SerializedName("merged_session_status")
        @MergedSessionStatus
        var mergedSessionStatus: Int = 1

)
