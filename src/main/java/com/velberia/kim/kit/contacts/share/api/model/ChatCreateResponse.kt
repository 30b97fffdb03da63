/*
 * Holds the chat creation reply: the new chat id from JSON "chatid", plus AbsResponse's fields.
 */
package com.velberia.kim.kit.contacts.share.api.model

import com.google.gson.annotations.SerializedName
import com.velberia.kim.kit.contacts.model.AbsResponse

class ChatCreateResponse : AbsResponse() {
    @SerializedName("chatid")
    var chatid: Long = 0

    companion object {
        const val RESULT_ERROR_UserAuthorityFiltered: String = "UserAuthorityFiltered"
    }
}
