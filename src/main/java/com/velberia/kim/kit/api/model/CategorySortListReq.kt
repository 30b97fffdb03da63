/*
 * Request body whose CategorySort entries go out under the JSON key groups, not categorys.
 */
package com.velberia.kim.kit.api.model

import com.google.gson.annotations.SerializedName

data class CategorySortListReq(
    @SerializedName("groups")
    val categorys: List<CategorySort>
)
