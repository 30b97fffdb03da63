/*
 * Response to an access request, carrying a code string that may be null.
 */
package com.velberia.kim.sdk.webapp.api.model

import com.google.gson.annotations.SerializedName

data class RequestAccessResp(
    @SerializedName("code")
    val code: String?,
)
