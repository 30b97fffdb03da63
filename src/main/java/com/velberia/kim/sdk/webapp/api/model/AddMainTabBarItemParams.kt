/*
 * Request body, serialized by Gson with snake_case keys, that identifies one main tab bar item by
 * its area, type and item key.
 */
package com.velberia.kim.sdk.webapp.api.model

import com.google.gson.annotations.SerializedName
import com.velberia.kim.sdk.webapp.constant.MainTabBarArea
import com.velberia.kim.sdk.webapp.constant.MainTabBarType

data class AddMainTabBarItemParams(
    @MainTabBarArea
    @SerializedName("area")
    val area: String,

    @MainTabBarType
    @SerializedName("type")
    val type: String,

    @SerializedName("item_key")
    val itemKey: String,
)
