/*
 * Auth payload. auth_url stays private, while ctx_token and state are the only fields that can be
 * read outside the class.
 */
package com.velberia.kim.core.service.http.model.code

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("auth_url")
    private val authUrl: String,
    @SerializedName("ctx_token")
    val ctxToken: String,
    @SerializedName("state")
    val state: String
)
