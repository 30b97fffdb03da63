package com.velberia.kim.kit.api.model

import com.google.gson.annotations.SerializedName

/**
 * The new order of the tags (ChatTagService.sortTags), as CategorySortListReq is for chat groups.
 */
data class TagSortListReq(
    @SerializedName("tags")
    val list: List<TagSort>
)
