/*
 * Gson envelope for a command, made up of a type, a corp id, a target kind and a data payload.
 */
package com.velberia.kim.kit.group.websocket

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.velberia.kim.core.utils.JsonObj2StringAdapter

/**
 * The data field is deserialized through JsonObj2StringAdapter into a String rather than into a
 * typed object.
 */
data class CmdWrapper(

    /**
     * 操作类型
     */
    @SerializedName("type")
    val type: Int,

    /**
     * 企业id
     */
    @SerializedName("corpid")
    val corpId: Int,

    /**
     * 目标类型
     *
     * TARGET_CHAT
     * TARGET_PLACARD
     */
    @SerializedName("target")
    val target: String,

    @JsonAdapter(JsonObj2StringAdapter::class)
    @SerializedName("data")
    val data: String
) {

    /**
     * Values expected in target, for chat data or chat placard data.
     */
    companion object {
        // 代表群聊相关数据
        const val TARGET_CHAT = "chat"

        // 代表群公告相关数据
        const val TARGET_PLACARD = "chatplacard"
    }
}
