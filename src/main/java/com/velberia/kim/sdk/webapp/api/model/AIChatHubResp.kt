/*
 * Gson maps a nullable assistant list and a nullable next_offset string.
 */
package com.velberia.kim.sdk.webapp.api.model

import com.google.gson.annotations.SerializedName

data class AIChatHubResp(
    @SerializedName("assistants")
    val assistants: List<AIChatHubAssistant>?,
    @SerializedName("next_offset")
    val nextOffset: String?
)
