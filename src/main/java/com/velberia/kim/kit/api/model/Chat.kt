/*
 * Gson chat model; readSeq is read from the JSON key last_atme_read_seq.
 */
package com.velberia.kim.kit.api.model

import com.google.gson.annotations.SerializedName

data class Chat(
    @SerializedName("id") val id: Long = 0, // 会话id
    @SerializedName("last_atme_read_seq") val readSeq: Long, // 已读消息位置点。
)
