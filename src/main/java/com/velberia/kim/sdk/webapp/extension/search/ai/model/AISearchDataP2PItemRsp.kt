/*
 * Gson model for one P2P search hit. It carries both an id and a chatId, the latter read from
 * "chat_id"; name, avatar and highlight are nullable.
 */
package com.velberia.kim.sdk.webapp.extension.search.ai.model

import com.google.gson.annotations.SerializedName

data class AISearchDataP2PItemRsp(
    @SerializedName("id") val id: Long,
    @SerializedName("chat_id") val chatId: Long,
    @SerializedName("name") val name: String?,
    @SerializedName("avatar") val avatar: String?,
    @SerializedName("highlight") val highlight: AISearchDataP2PItemHighlightRsp?
)
