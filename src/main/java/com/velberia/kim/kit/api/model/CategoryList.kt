/*
 * Gson wrapper for the categories under the JSON key list, which may be null.
 */
package com.velberia.kim.kit.api.model

import com.google.gson.annotations.SerializedName

data class CategoryList(
    @SerializedName("list")
    val list: List<Category>?
)
