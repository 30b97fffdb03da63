/*
 * Gson model for a JSON object with text and type strings.
 */
package com.velberia.kim.kit.message.ext.message.model

import com.google.gson.annotations.SerializedName

data class CommonMsgContent(
    @SerializedName("text")
    val text: String,
    @SerializedName("type")
    val type: String
)
