/*
 * Defines a command envelope that Gson maps to and from the JSON keys type, corpid, target and
 * data, with data read and written through JsonObj2StringAdapter.
 */
package com.velberia.kim.sdk.urgentmessage.api

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.velberia.kim.core.utils.JsonObj2StringAdapter

data class CmdWrapper(
    @SerializedName("type") val type: Int,
    @SerializedName("corpid") val corpId: Int,
    @SerializedName("target") val target: String,
    @SerializedName("data")
    @JsonAdapter(JsonObj2StringAdapter::class)
    val data: String,
) {
    companion object {
        const val TARGET_CHAT = "chat"
    }
}
