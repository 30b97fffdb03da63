/*
 * Gson model that reads only the "type" field of message content.
 */
package com.velberia.kim.sdk.collect.stick.repository

import com.google.gson.annotations.SerializedName

data class CommonMsgContent (
    @SerializedName("type") val type: String?
)
