/*
 * Event result reporting a CHAT_PROP-annotated prop change on a chat, together with a last message
 * time and nowTime; its chatId is read-only and it names no users.
 */
package com.velberia.kim.core.api.event

import com.google.gson.annotations.SerializedName
import com.velberia.kim.core.Constant

class KIMCoreChatPropsResult(chatId: String, prop: String, lastMsgTime: Long, nowTime: Long) :
    KIMCoreEventResult {

    override val chatId: String = chatId
        @SerializedName("chatId")
        get

    @SerializedName("prop")
    @Constant.CHAT_PROP
    var prop: String = prop

    /**
     * Called lastMsgTime in Kotlin but written under the JSON key time.
     */
    @SerializedName("time")
    var lastMsgTime = lastMsgTime

    @SerializedName("nowTime")
    var nowTime = nowTime

    override fun getAllUserId(): List<String> {
        return ArrayList<String>()
    }

}
