/*
 * Before a message list loads, passes its chat metadata, possibly null, to the shared assistant
 * chat handler that the assistant message type also queries.
 */
package com.velberia.kim.sdk.docs.extension.exp

import com.velberia.kim.core.api.KIMCoreChatMeta
import com.velberia.kim.kit.ui.message.list.KMessagePostProcessingHandler

class KMessageDocAssistantPostProcessingHandler : KMessagePostProcessingHandler {
    override fun onMessageListLoadStarted(chatMeta: KIMCoreChatMeta?) {
        KDocAssistantChatHandler.instance.checkChatMeta(chatMeta)
    }
}
