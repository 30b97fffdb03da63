package com.velberia.kim.kit.api.model

import com.google.gson.annotations.SerializedName

/**
 * The id the server gave a new tag.
 */
data class NewTagInfo(
    @SerializedName("id")
    val id: Long
)
