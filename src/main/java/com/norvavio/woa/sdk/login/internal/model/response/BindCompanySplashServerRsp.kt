/*
 * Gson-mapped reply saying whether another company may be created, with the company count limit
 * and the current count.
 */
package com.norvavio.woa.sdk.login.internal.model.response

import com.google.gson.annotations.SerializedName

data class BindCompanySplashServerRsp(
    @SerializedName("can_create_company")
    val canCreateCompany: Boolean,
    @SerializedName("company_count_limit")
    val companyCountLimit: Int,
    @SerializedName("now_company_count")
    val currentCompanyCount: Int
) {
}
