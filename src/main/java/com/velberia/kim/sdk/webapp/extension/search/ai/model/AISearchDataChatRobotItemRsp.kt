/*
 * Gson model for one chat robot search hit. The id is declared non-null, while name, avatar and
 * highlight are nullable.
 */
package com.velberia.kim.sdk.webapp.extension.search.ai.model

import com.google.gson.annotations.SerializedName

data class AISearchDataChatRobotItemRsp(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String?,
    @SerializedName("avatar") val avatar: String?,
    @SerializedName("highlight") val highlight: AISearchDataChatRobotItemHighlightRsp?
)
