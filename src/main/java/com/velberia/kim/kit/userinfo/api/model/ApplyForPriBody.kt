/*
 * Request body pairing a user id with a chat id, serialized as userid and chatid.
 */
package com.velberia.kim.kit.userinfo.api.model

import com.google.gson.annotations.SerializedName

data class ApplyForPriBody(
    @SerializedName("userid")
    var userId: Long,
    @SerializedName("chatid")
    var chatId: Long
)
