/*
 * Wraps a Gson-parsed list of invited members, each identified by a user id paired with a corp id.
 */
package com.velberia.kim.sdk.docs.model.response

import com.google.gson.annotations.SerializedName

data class DocsNativeCategoryInviteMemberServerBean(
    @SerializedName("members")
    val members: List<DocsNativeCategoryInviteMemberItemServerBean>,
) {
    data class DocsNativeCategoryInviteMemberItemServerBean(
        @SerializedName("userid")
        val userId: Long,
        @SerializedName("corpid")
        val corpId: Long,
    )
}
