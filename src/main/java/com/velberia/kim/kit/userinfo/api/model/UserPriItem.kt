/*
 * Wraps one user id, which Gson maps to the JSON key userid.
 */
package com.velberia.kim.kit.userinfo.api.model

import com.google.gson.annotations.SerializedName

data class UserPriItem(
    @SerializedName("userid")
    var userId: Long
)
