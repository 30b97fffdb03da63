/*
 * Gson model of a chat operation, such as an avatar update carrying a target user id and new
 * avatar strings.
 */
package com.velberia.kim.kit.group.websocket

import com.google.gson.annotations.SerializedName

data class ChatOperation(
    /**
     * 操作类型
     */
    @SerializedName("operation")
    val operation: String,
    /**
     * 目标用户Id
     */
    @SerializedName("targetid")
    val targetId: Long,
    /**
     * 更新后的小头像
     */
    @SerializedName("avatar_small")
    val avatarSmall: String,
    /**
     * 更新后的大头像
     */
    @SerializedName("avatar_normal")
    val avatarNormal: String
) {

    /**
     * Matches the operation field for avatar updates.
     */
    companion object {
        // 头像更新
        const val OPERATION_UPDATE_AVATAR = "avatar_update"
    }
}
