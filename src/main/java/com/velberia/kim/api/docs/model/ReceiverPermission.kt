/*
 * Gson model of a receiver's role display flag and role name, defaulting to false and empty.
 */
package com.velberia.kim.api.docs.model

import com.google.gson.annotations.SerializedName

data class ReceiverPermission(
    @SerializedName("display_role")
    var displayRole: Boolean? = false,
    @SerializedName("role_name")
    var roleName: String? = ""
)
