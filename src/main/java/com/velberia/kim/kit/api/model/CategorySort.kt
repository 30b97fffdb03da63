/*
 * Gson model of one ordering entry holding an id, pre_id and next_id values and a visibility flag.
 */
package com.velberia.kim.kit.api.model

import com.google.gson.annotations.SerializedName

data class CategorySort(
    @SerializedName("id")
    val id: Long,
    @SerializedName("pre_id")
    val preId: Long,
    @SerializedName("next_id")
    val nextId: Long,
    @SerializedName("is_show")
    val isShow: Boolean
)
