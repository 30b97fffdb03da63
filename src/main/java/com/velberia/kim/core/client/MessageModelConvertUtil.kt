/*
 * Turns model chat and message lists into their API-layer KIMCoreChat and KIMCoreMessage wrappers.
 * Null entries are dropped, and each call returns a fresh list that is never null.
 */
package com.velberia.kim.core.client

import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.model.KIMChat
import com.velberia.kim.core.model.KIMMessage

object MessageModelConvertUtil {
    @JvmStatic
    fun toKIMCoreChats(kimChats: List<KIMChat?>?): List<KIMCoreChat> {
        if (kimChats.isNullOrEmpty()) {
            return ArrayList(0)
        }
        val coreChats: MutableList<KIMCoreChat> = ArrayList(kimChats.size)
        var index = 0
        val len = kimChats.size
        while (index < len) {
            val chat = kimChats[index]
            if (chat != null) {
                coreChats.add(KIMCoreChat(chat))
            }
            index++
        }
        return coreChats
    }

    @JvmStatic
    fun toKIMCoreMessages(isFromAssumerChat: Boolean, kimMessages: List<KIMMessage?>?): List<KIMCoreMessage> {
        if (kimMessages == null) {
            return ArrayList(0)
        }
        val coreMsgs: MutableList<KIMCoreMessage> = ArrayList(kimMessages.size)
        var index = 0
        val len = kimMessages.size
        while (index < len) {
            val msg = kimMessages[index]
            if (msg != null) {
                val coreMsg = KIMCoreMessage(msg)
                coreMsg.isFromAssumerChat = isFromAssumerChat
                coreMsgs.add(coreMsg)
            }
            index++
        }
        coreMsgs.sort()
        return coreMsgs
    }
}
