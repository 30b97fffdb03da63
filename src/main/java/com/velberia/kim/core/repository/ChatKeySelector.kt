package com.velberia.kim.core.repository

import com.velberia.kim.core.db.entity.ChatEntity

// Key of the local chats map
internal object ChatKeySelector : (ChatEntity) -> String {
    /**
     * Entities that share a chatId get the same map key.
     */
    override fun invoke(it: ChatEntity): String {
        return it.chatId()
    }
}
