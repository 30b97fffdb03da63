/*
 * Gson body pairing a tips count, zero by default, with optional content strings.
 */
package com.velberia.kim.kit.api.model.sse

import com.google.gson.annotations.SerializedName

data class SSETipBodyParams(
    @SerializedName("tips")
    val tips: Int = 0,
    @SerializedName("contents")
    val contents: List<String>? = null
)
