/*
 * Login result with a result string and an optional Session. Callers can reach the session but not
 * the result.
 */
package com.velberia.kim.core.service.http.model.code

import com.google.gson.annotations.SerializedName

data class LoginInfo(
    @SerializedName("result")
    private val result: String,
    @SerializedName("session")
    val session: Session? = null
)
