/*
 * Gson model for the box section of a result: an integer total and a nullable list of box hits.
 */
package com.velberia.kim.sdk.webapp.extension.search.ai.model

import com.google.gson.annotations.SerializedName

data class AISearchDataBoxRsp(
    @SerializedName("total") val total: Int,
    @SerializedName("list") val list: List<AISearchDataBoxItemRsp>?
)
