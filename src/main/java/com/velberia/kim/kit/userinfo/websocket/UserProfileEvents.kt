/*
 * Gson wrapper that reads the user_profile JSON array into UserProfileEvent objects.
 */
package com.velberia.kim.kit.userinfo.websocket

import com.google.gson.annotations.SerializedName

data class UserProfileEvents(
    @SerializedName(value = "user_profile")
    val userProfileList: List<UserProfileEvent>
)
