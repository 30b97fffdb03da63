package com.velberia.kim.kit.api.model

import com.google.gson.annotations.SerializedName

/**
 * Every tag with the chats it is on (ChatTagService.getAllChatTagsWithChat), in the server's order.
 */
data class ChatTagWithChatList(
    @SerializedName("list")
    val list: List<ChatTagWithChat>?
) {
    data class ChatTagWithChat(
        @SerializedName("id")
        val id: Long,
        @SerializedName("name")
        val name: String,
        @SerializedName("chat_ids")
        val chatIds: List<Long>?
    )
}
