/*
 * Event result carrying a chat's new customData string under its chatId; it names no users, and
 * toString prints both fields quoted.
 */
package com.velberia.kim.core.api.event

import com.google.gson.annotations.SerializedName

class KIMCoreChatCustomDataResult(
    chatId: String,
    @SerializedName("customData")
    var customData: String
) : KIMCoreEventResult {

    override var chatId: String = chatId
        @SerializedName("chatId")
        set


    override fun getAllUserId(): List<String> {
        return listOf()
    }

    override fun toString(): String {
        return "KIMCoreChatCustomDataResult(chatId='$chatId', customData='$customData')"
    }

}
