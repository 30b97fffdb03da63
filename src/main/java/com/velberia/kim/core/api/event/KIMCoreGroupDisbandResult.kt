/*
 * Deprecated event result that carries only the chatId of a disbanded group and names no users.
 */
package com.velberia.kim.core.api.event

import com.google.gson.annotations.SerializedName

@Deprecated("该接口已经废弃，请使用新接口",
    replaceWith = ReplaceWith("KIMChatGroupActionListener", "com.velberia.kim.core.api.event.KIMChatGroupActionListener"))
class KIMCoreGroupDisbandResult constructor(chatId: String) : KIMCoreEventResult {

    override var chatId: String = chatId
        @SerializedName("chatId")
        set


    override fun getAllUserId(): List<String> {
        return ArrayList<String>()
    }
}
