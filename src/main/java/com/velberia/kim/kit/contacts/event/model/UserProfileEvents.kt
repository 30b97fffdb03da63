package com.velberia.kim.kit.contacts.event.model

import com.google.gson.annotations.SerializedName

/**
 * Top-level message payload under key user_profile, which Gson may leave null.
 */
data class UserProfileEvents(
        @SerializedName("user_profile")
        val userProfileList: List<UserProfileEvent>)
