/*
 * Auth response envelope that wraps an optional Data payload with detail and msg strings. Only
 * data can be read outside the class.
 */
package com.velberia.kim.core.service.http.model.code

import com.google.gson.annotations.SerializedName

data class AuthInfoV7(
    @SerializedName("data")
    val data: Data? = null,
    @SerializedName("detail")
    private val detail: String,
    @SerializedName("msg")
    private val msg: String
)
