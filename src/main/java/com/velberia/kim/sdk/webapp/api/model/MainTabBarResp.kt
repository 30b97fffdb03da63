/*
 * Splits the tab bar response into a primary list and a more list, and either list may be null.
 */
package com.velberia.kim.sdk.webapp.api.model

import com.google.gson.annotations.SerializedName

data class MainTabBarResp(
    @SerializedName("primary")
    val primary: List<MainTabBarItemResp>? = null,
    @SerializedName("more")
    val more: List<MainTabBarItemResp>? = null
)
