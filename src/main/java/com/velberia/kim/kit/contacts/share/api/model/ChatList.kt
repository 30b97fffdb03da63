/*
 * Gson model that maps the "chats" array to pairs of chat_id and user_id; @JvmField exposes both
 * as plain Java fields.
 */
package com.velberia.kim.kit.contacts.share.api.model

import com.google.gson.annotations.SerializedName

/**
 * 单聊会话列表：每个用户与自己的单聊会话id
 */
class ChatList {
    @JvmField
    @SerializedName("chats")
    val chatList: List<UserChat>? = null

    class UserChat {
        @JvmField
        @SerializedName("chat_id")
        var chatId: Long = 0

        @JvmField
        @SerializedName("user_id")
        var userId: Long = 0
    }
}
