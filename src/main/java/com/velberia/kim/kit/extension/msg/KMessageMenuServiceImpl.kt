/*
 * Forwards message menu updates and clicks to the first registered KIMExpChatMessageListPage,
 * found lazily once, and reports quick reply as unsupported for every message.
 */
package com.velberia.kim.kit.extension.msg

import android.content.Context
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.KIMExpChatMessageListPage
import com.velberia.kim.kit.extension.model.KIMChatMeta
import com.velberia.kim.kit.extension.model.KIMMessageMenuItem
import com.velberia.kim.kit.extension.msg.menu.KMessageMenuService

class KMessageMenuServiceImpl : KMessageMenuService {
    /**
     * The lazy lookup runs only once, so a page registered after first access is never picked up.
     */
    private val messageService by lazy {
        KIM.getService().getMeatsOnBone(KIMExpChatMessageListPage::class.java).firstOrNull()
    }

    override fun updateMessageMenuItems(
        items: List<KIMMessageMenuItem>,
        chatMessage: KIMCoreMessage,
        chatMeta: KIMChatMeta
    ): List<KIMMessageMenuItem> {
        var out: List<KIMMessageMenuItem> = items

        // If the page is missing or returns null, the menu items come back unchanged.
        messageService?.updateMessageMenuItems(items, chatMessage, chatMeta)?.also {
            out = it
        }

        return out
    }

    override fun onClickedMessageMenuItem(
        context: Context,
        item: KIMMessageMenuItem, chatMessage: KIMCoreMessage, defaultHandler: () -> Unit
    ): Boolean {
        // Returns false when no page exists; with a page, true is returned whatever the page did
        // with the click.
        messageService ?: return false

        messageService?.onClickedMessageMenuItem(context, item, chatMessage, defaultHandler)

        return true
    }

    /**
     * Always false, whatever the message.
     */
    override fun isSupportQuickReply(message: KIMCoreMessage): Boolean {
        return false
    }
}
