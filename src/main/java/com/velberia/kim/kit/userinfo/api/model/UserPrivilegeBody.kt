/*
 * Wraps a list of user-id items under the JSON key items.
 */
package com.velberia.kim.kit.userinfo.api.model

import com.google.gson.annotations.SerializedName

data class UserPrivilegeBody(
    @SerializedName("items")
    var items: List<UserPriItem>
)
