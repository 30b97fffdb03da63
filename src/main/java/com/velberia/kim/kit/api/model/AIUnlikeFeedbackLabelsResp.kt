/*
 * Gson response holding the item list as an ArrayList, which may be null.
 */
package com.velberia.kim.kit.api.model

import com.google.gson.annotations.SerializedName

data class AIUnlikeFeedbackLabelsResp(
    @SerializedName("items") val items: ArrayList<AIUnlikeFeedbackLabelsItemResp>?
)
