/*
 * Holds a Gson-parsed group invite response with a URL, plain text and title, plus a nested link
 * record carrying group name, group id, key, expire_time and mtime.
 */
package com.velberia.kim.sdk.docs.model.response

import com.google.gson.annotations.SerializedName

data class DocsNativeCategoryInviteGroupInfoServerBean(
    @SerializedName("invite_link")
    val inviteLink: DocsNativeCategoryInviteGroupServerLinkInfoBean?,
    @SerializedName("invite_url")
    val inviteUrl: String,
    @SerializedName("plain_text")
    val plainText: String,
    @SerializedName("title")
    val title: String,
) {
    data class DocsNativeCategoryInviteGroupServerLinkInfoBean(
        @SerializedName("expire_time")
        val expireTime: Long,
        @SerializedName("group_name")
        val groupName: String,
        @SerializedName("groupid")
        val groupId: Long,
        @SerializedName("key")
        val key: String,
        @SerializedName("mtime")
        val mTime: Long,
    )
}
