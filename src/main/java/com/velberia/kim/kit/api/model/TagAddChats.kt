package com.velberia.kim.kit.api.model

import com.google.gson.annotations.SerializedName

/**
 * The chats to put under one tag (ChatTagService.addChatsToTag).
 */
data class TagAddChats(
    @SerializedName("chat_ids")
    val chatIds: List<Long>
)
