/*
 * One user's privilege entry: two deny flags, the user id and an update time.
 */
package com.velberia.kim.kit.userinfo.service

import com.google.gson.annotations.SerializedName

/**
 * With no defaults there is no no-arg constructor, so Gson builds it without one, and missing keys
 * stay false or 0.
 */
data class UserPrivilegeBatchItem(
    @SerializedName("create_chat_deny")
    var createChatDeny: Boolean,

    @SerializedName("apply_chat_deny")
    var applyChatDeny: Boolean,

    @SerializedName("userid")
    var userId: Long,

    @SerializedName("update_time")
    var updateTime: Long
)
