/*
 * Gson-mapped list of agreement names plus a from value; multiAccount maps to is_multi_account and
 * is false unless set.
 */
package com.norvavio.woa.sdk.login.internal.model

import com.google.gson.annotations.SerializedName

data class AgreementReportBody(
    @SerializedName("names")
    var names: List<String>,
    @SerializedName("from")
    var from: String,
    @SerializedName("is_multi_account")
    var multiAccount: Boolean = false
)
