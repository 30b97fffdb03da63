/*
 * Gson-mapped, Serializable record of where a favorited message came from: its chat's name, id and
 * type, the message id, and the sender's id and name.
 */
package com.velberia.kim.api.search.resp.data

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class FavoriteSrc : Serializable {
    @SerializedName("chat_name")
    var chatName: String? = null

    @SerializedName("chatid")
    var chatId: Long = 0

    @SerializedName("msgid")
    var msgId: Long = 0

    @SerializedName("chat_type")
    var chatType : Int = 0

    @SerializedName("sender_name")
    var senderName  : String? = null

    @SerializedName("sender")
    var sender : Long = 0
}
