/*
 * Serializable Gson model of a favorited message's source: chat, message, sender and chat type.
 * Fields missing from the JSON keep 0 or null.
 */
package com.velberia.kim.kit.api

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class FavoriteSrc : Serializable {

    @SerializedName("chatid")
    var chatId : Long = 0

    @SerializedName("msgid")
    var msgId : Long = 0

    @SerializedName("sender")
    var sender: Long = 0

    @SerializedName("sender_name")
    var senderName: String? = null

    @SerializedName("chat_type")
    var chatType: Int = 0

    @SerializedName("chat_name")
    var chatName: String? = null
}
