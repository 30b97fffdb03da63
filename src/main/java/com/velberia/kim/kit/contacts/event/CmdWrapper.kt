/*
 * Holds one IM command as its JSON fields type, corpid, target and data, with data read and
 * written through JsonObj2StringAdapter instead of Gson's default handling.
 */
package com.velberia.kim.kit.contacts.event

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.velberia.kim.core.utils.JsonObj2StringAdapter

/**
 * 包装的IM command
 */
data class CmdWrapper(
        @SerializedName("type")
        val type: Int,
        @SerializedName("corpid")
        val corpId: Int,
        @SerializedName("target")
        val target: String,
        @SerializedName("data")
        @JsonAdapter(JsonObj2StringAdapter::class)
        val data: String) {

        companion object {
                /**
                 * A value for the target field.
                 */
                const val TARGET_CHAT = "chat"
        }
}
