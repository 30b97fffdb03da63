/*
 * Gson model for the chat robot section: an integer total and a hit list that is declared
 * non-null, unlike the box and P2P lists.
 */
package com.velberia.kim.sdk.webapp.extension.search.ai.model

import com.google.gson.annotations.SerializedName

data class AISearchDataChatRobotRsp(
    @SerializedName("total") val total: Int,
    @SerializedName("list") val list: List<AISearchDataChatRobotItemRsp>
)
