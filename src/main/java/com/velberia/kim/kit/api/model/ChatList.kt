/*
 * Gson page of chats, whose nextSeq is 0 when the Kotlin default applies.
 */
package com.velberia.kim.kit.api.model

import com.google.gson.annotations.SerializedName

data class ChatList(
    @SerializedName("chats") val chats: List<Chat>,
    @SerializedName("next_seq") val nextSeq: Long = 0, //下一次同步的位置
)
