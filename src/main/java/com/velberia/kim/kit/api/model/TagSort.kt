package com.velberia.kim.kit.api.model

import com.google.gson.annotations.SerializedName

/**
 * One tag's place: its neighbours before and after (0 at either end), as CategorySort is for chat groups.
 */
data class TagSort(
    @SerializedName("id")
    val currentId: Long,
    @SerializedName("pre_id")
    val prevId: Long,
    @SerializedName("next_id")
    val nextId: Long
)
