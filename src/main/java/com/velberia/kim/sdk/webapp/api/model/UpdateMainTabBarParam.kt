package com.velberia.kim.sdk.webapp.api.model

import com.google.gson.annotations.SerializedName

/**
 * Request body; item id may be null, but type and key must be set.
 */
data class UpdateMainTabBarParam(
    @SerializedName("primary") val primary: List<Item>,
    @SerializedName("more") val more: List<Item>,
) {
    data class Item(
        @SerializedName("id") val id: String?,
        @SerializedName("type") val type: String,
        @SerializedName("item_key") val key: String,
    )
}
