/*
 * Gson-mapped response carrying a result string and a URL, both nullable.
 */
package com.norvavio.woa.sdk.login.internal.model

import com.google.gson.annotations.SerializedName

data class CorpLoginUrlDataResp(
    @SerializedName("result")
    val result:String?,
    @SerializedName("url")
    val url: String?
)
