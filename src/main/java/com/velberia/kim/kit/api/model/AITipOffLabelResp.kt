/*
 * Gson-parsed label; id and tag stay null when missing from JSON.
 */
package com.velberia.kim.kit.api.model

import com.google.gson.annotations.SerializedName

data class AITipOffLabelResp(
    @SerializedName("id") val id: Int?,
    @SerializedName("tag") val tag: String?
)
