/*
 * Gson model for a box item's highlight, read from the JSON key "name" into chatName.
 */
package com.velberia.kim.sdk.webapp.extension.search.ai.model

import com.google.gson.annotations.SerializedName

data class AISearchDataBoxItemHighlightRsp(
    @SerializedName("name") val chatName: List<String>
)
