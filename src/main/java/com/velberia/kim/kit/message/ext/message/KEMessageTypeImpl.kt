/*
 * Maps a message to an extension type key, and only customized messages get one. Customize type
 * "0" becomes "kim-markdown" when the body is markdown. Types "100" and "101" become
 * "kim-notifier" unless the chat is a doc-assistant chat. Every other case yields null.
 */
package com.velberia.kim.kit.message.ext.message

import com.velberia.kim.api.docs.KIMISdkDocsService
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.msg.KIMMessageType
import com.velberia.kim.kit.message.ext.util.MessageUtil

/**
 * 自定义消息
 */
class KEMessageTypeImpl: KIMMessageType() {

    /**
     * The service is looked up once per instance. If none is linked it stays null, and notifier
     * types then resolve to null.
     */
    private val docService = KIM.getService().getLinkUpService(KIMISdkDocsService::class.java)

    override fun getMessageType(message: KIMCoreMessage): String? {
        return parseType(message)
    }

    private fun parseType(message: KIMCoreMessage): String? {
        var messageType: String? = null
        val customizeMessage = message.content as? KIMCoreCustomizeMessage ?: return null
        when (customizeMessage.customizeType) {
            "0" -> messageType = if (MessageUtil.isMarkdown(
                    message
                )
            ) "kim-markdown" else null

            "100", "101" -> messageType =
                if (docService != null && !docService.isDocAssistantChat(message.chatId)) "kim-notifier" else null
        }
        return messageType
    }
}
