/*
 * Holds a message's text and type, mapped from JSON by Gson.
 */
package com.velberia.kim.sticker.menu.model

import com.google.gson.annotations.SerializedName

data class CommonMsgContent(
    @SerializedName("text")
    val text: String,
    @SerializedName("type")
    val type: String
)
