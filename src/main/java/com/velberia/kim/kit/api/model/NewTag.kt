package com.velberia.kim.kit.api.model

import com.google.gson.annotations.SerializedName

/**
 * A tag to create (ChatTagService.createTag); with a chatId the new tag is put on that chat at once.
 */
data class NewTag(
    @SerializedName("name")
    val name: String
) {
    @SerializedName("chat_id")
    var chatId: Long? = null
}
