/*
 * Tags custom messages sent by the writing assistant with the type "kim-doc-assistant". A message
 * qualifies only if its custom type is one of the two constants below and the shared chat handler
 * reports its chat as an assistant chat. Anything else, including non-custom content, returns
 * null.
 */
package com.velberia.kim.sdk.docs.extension.exp

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.kit.extension.msg.KIMMessageType

/**
 *创作助手的自定义消息，并不是一种新的数据结构，而是往现有的自定义消息结构中，新增了几种自定义消息业务类型
 *
 */
class KEMessageDocAssistantTypeImpl : KIMMessageType() {
    companion object {
        /**
         * 创作助手发的临时通知
         */
        const val MESSAGE_TYPE_NEW_TMP_NOTIFIER = "100"

        //创作助手 发的任务
        const val MESSAGE_TYPE_NEW_TMP_TASK = "101"
    }

    override fun getMessageType(message: KIMCoreMessage): String? {
        if (message.content !is KIMCoreCustomizeMessage) return null
        val customMessage = message.content as KIMCoreCustomizeMessage

        // The negated condition is the same as the type being "100" or "101"; the chat lookup runs
        // only when that holds.
        val isDocAssistantMessage = !(customMessage.customizeType != MESSAGE_TYPE_NEW_TMP_NOTIFIER
                && customMessage.customizeType != MESSAGE_TYPE_NEW_TMP_TASK) && KDocAssistantChatHandler.instance
            .isDocAssistantChat(message.chatId)

        return if (isDocAssistantMessage) {
            "kim-doc-assistant"
        } else {
            null
        }
    }

}
