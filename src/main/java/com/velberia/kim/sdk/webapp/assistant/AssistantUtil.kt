package com.velberia.kim.sdk.webapp.assistant

import com.velberia.kim.api.docs.KIMISdkDocsService
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.kit.KIM

/**
 * Asks the docs module whether a chat is its doc assistant; false while that module is absent.
 */
object AssistantUtil {

    fun isDocAssistant(chat: KIMCoreChat): Boolean {
        return KIM.getService().getLinkUpService(KIMISdkDocsService::class.java)
            ?.isDocAssistantChat(chat.chatId) ?: false
    }
}
