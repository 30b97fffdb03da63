/*
 * Gson response wrapper for the label list, which is null when labels is absent.
 */
package com.velberia.kim.kit.api.model

import com.google.gson.annotations.SerializedName

data class AITipOffLabelsResp(
    @SerializedName("labels") val labels: List<AITipOffLabelResp>?
)
