/*
 * Response to chat creation: the AbsResponse fields plus the new chat id, read from JSON key
 * "chatid".
 */
package com.velberia.kim.kit.api

import com.google.gson.annotations.SerializedName
import com.velberia.kim.kit.utils.AbsResponse

class ChatCreateResponse() : AbsResponse(){
    companion object {
        const val RESULT_ERROR_UserAuthorityFiltered = "UserAuthorityFiltered"
    }

    @JvmField
    @SerializedName("chatid")
    var chatid: Long? = 0

}
