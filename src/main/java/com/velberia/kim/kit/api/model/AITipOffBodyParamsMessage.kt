/*
 * Gson model of one message entry, pairing a content string with a role.
 */
package com.velberia.kim.kit.api.model

import com.google.gson.annotations.SerializedName

data class AITipOffBodyParamsMessage(
    @SerializedName("content") val content: String,
    @SerializedName("role") val role: String
)
