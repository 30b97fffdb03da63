package com.velberia.kim.kit.extension.chat

import com.velberia.kim.kit.ui.chat.list.adapter.KExtChatItem
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Loads the rows a module adds to the chat list. The list calls loadChats off the main thread and attaches a
 * trigger through which the loader asks for a reload or an item refresh.
 */
abstract class KExtChatItemLoader {

    protected val triggers = CopyOnWriteArraySet<KOnExtChatUpdatedTrigger>()

    fun addOnExtChatUpdatedTrigger(trigger: KOnExtChatUpdatedTrigger) {
        triggers.add(trigger)
    }

    fun removeOnExtChatUpdatedTrigger(trigger: KOnExtChatUpdatedTrigger) {
        triggers.remove(trigger)
    }

    /**
     * Hands the loaded rows to the callback; null keeps the rows loaded before.
     */
    abstract fun loadChats(callback: (List<KExtChatItem>?) -> Unit)
}
