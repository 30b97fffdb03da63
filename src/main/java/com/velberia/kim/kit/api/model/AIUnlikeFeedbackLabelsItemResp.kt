/*
 * Gson item pairing a category number with text; both fields are mutable and nullable.
 */
package com.velberia.kim.kit.api.model

import com.google.gson.annotations.SerializedName

data class AIUnlikeFeedbackLabelsItemResp(
    @SerializedName("category") var category: Int?,
    @SerializedName("contents") var contents: String?,
)
