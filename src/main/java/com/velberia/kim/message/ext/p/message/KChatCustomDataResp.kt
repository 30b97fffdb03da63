/*
 * Gson model of a chat's custom JSON data; either field may be null.
 */
package com.velberia.kim.message.ext.p.message

import com.google.gson.annotations.SerializedName

data class KChatCustomDataResp(
    @SerializedName("custom_type") val customType: String?,
    @SerializedName("appid") val appId: String?
)
