/*
 * Parameters carrying the id of the tab bar item to remove.
 */
package com.velberia.kim.sdk.webapp.api.model

import com.google.gson.annotations.SerializedName

data class RemoveMainTabBarItemParams(
    @SerializedName("id")
    val itemId: String
)
