/*
 * Lets extension code ask the chat list to refresh all extension items or one.
 */
package com.velberia.kim.kit.extension.chat

import com.velberia.kim.kit.ui.chat.list.adapter.KExtChatItem

interface KOnExtChatUpdatedTrigger {
    fun notifyExtChatDataSetChanged()
    fun notifyExtChatItemUpdated(chatItem: KExtChatItem, payload: Any?)
}
