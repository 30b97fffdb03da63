package com.velberia.kim.kit.api.model

import com.google.gson.annotations.SerializedName

/**
 * The user's chat tags (ChatTagService.getAllTags, getTagsOfChat). list is null when the "list" key is absent.
 */
data class ChatTagList(
    @SerializedName("list")
    val list: List<ChatTag>?
) {
    /**
     * One tag; isSelected tells, in the tags of one chat, whether the chat carries it.
     */
    data class ChatTag(
        @SerializedName("id")
        val id: Long,
        @SerializedName("name")
        val name: String,
        @SerializedName("is_selected")
        val isSelected: Boolean = false
    )
}
