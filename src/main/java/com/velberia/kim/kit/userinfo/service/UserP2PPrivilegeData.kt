/*
 * Gson payload of two deny flags, each false unless the JSON or a setter gives a value.
 */
package com.velberia.kim.kit.userinfo.service

import com.google.gson.annotations.SerializedName

data class UserP2PPrivilegeData(
    @SerializedName("create_chat_deny") var createChatDeny: Boolean = false,
    @SerializedName("apply_chat_deny") var applyChatDeny: Boolean = false
)
