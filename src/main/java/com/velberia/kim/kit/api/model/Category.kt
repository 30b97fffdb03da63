/*
 * Gson model of a category with an id, a key, a name and a visibility flag.
 */
package com.velberia.kim.kit.api.model

import com.google.gson.annotations.SerializedName

data class Category(
    @SerializedName("id")
    val id: Long,
    @SerializedName("key")
    val key: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("is_show")
    var isShow: Boolean
)
