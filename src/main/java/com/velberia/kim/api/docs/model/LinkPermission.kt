/*
 * Gson model of a link's role permission; JSON keys that are absent keep the defaults, which are
 * false or an empty string.
 */
package com.velberia.kim.api.docs.model

import com.google.gson.annotations.SerializedName

data class LinkPermission(
    @SerializedName("display_role")
    var displayRole: Boolean? = false,
    @SerializedName("role_id")
    var roleId: String? = "",
    @SerializedName("role_name")
    var roleName: String? = "",
    @SerializedName("status")
    var status: String? = "",
    @SerializedName("scope")
    var scope: String? = ""
)
