/*
 * Gson model for one box search hit. Its nullable highlight nests the highlight model, and boxId
 * and boxType are read from snake_case keys.
 */
package com.velberia.kim.sdk.webapp.extension.search.ai.model

import com.google.gson.annotations.SerializedName

data class AISearchDataBoxItemRsp(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String?,
    @SerializedName("avatar") val avatar: String?,
    @SerializedName("highlight") val highlight: AISearchDataBoxItemHighlightRsp?,
    @SerializedName("box_id") val boxId: Long,
    @SerializedName("box_type") val boxType: Int
)
