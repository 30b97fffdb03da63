/*
 * Gson model for the P2P section: an integer total and a nullable list of P2P hits.
 */
package com.velberia.kim.sdk.webapp.extension.search.ai.model

import com.google.gson.annotations.SerializedName

data class AISearchDataP2PRsp(
    @SerializedName("total") val total: Int,
    @SerializedName("list") val list: List<AISearchDataP2PItemRsp>?
)
