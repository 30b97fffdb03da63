/*
 * Gson model for a chat robot hit's highlight, read from the JSON key "name".
 */
package com.velberia.kim.sdk.webapp.extension.search.ai.model

import com.google.gson.annotations.SerializedName

data class AISearchDataChatRobotItemHighlightRsp(
    @SerializedName("name") val name: List<String>
)
