/*
 * Immutable Gson model pairing a text string with a type string.
 */
package com.velberia.kim.sdk.collect.api.model.msg

import com.google.gson.annotations.SerializedName

data class CommonMsgContent (
    @SerializedName("text")
    val text: String,
    @SerializedName("type")
    val type : String
)
