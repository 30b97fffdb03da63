/*
 * Gson model for a P2P hit's highlight, read from the JSON key "chat_name".
 */
package com.velberia.kim.sdk.webapp.extension.search.ai.model

import com.google.gson.annotations.SerializedName

data class AISearchDataP2PItemHighlightRsp(
    @SerializedName("chat_name") val chatName: List<String>
)
