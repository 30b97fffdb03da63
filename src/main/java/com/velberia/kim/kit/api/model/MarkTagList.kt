package com.velberia.kim.kit.api.model

import com.google.gson.annotations.SerializedName

/**
 * The tags to put on one chat and the tags to take off it (ChatTagService.markTag).
 */
data class MarkTagList(
    @SerializedName("tag_ids")
    val tagIds: List<Long>,
    @SerializedName("unmark_tag_ids")
    val unmarkTagIds: List<Long>
)
