/*
 * Stores per-chat sync information and updates either its sequence, or its version and state, by
 * chat id. Every method is abstract.
 */
package com.velberia.kim.core.db.dao

import com.velberia.kim.core.db.entity.ChatSyncInfoEntity

abstract class ChatSyncInfoDao {

    abstract fun insertChatSyncInfo(chatSyncInfo: ChatSyncInfoEntity)

    abstract fun getChatSyncInfo(chatId: String): ChatSyncInfoEntity?

    abstract fun updateSyncSeq(chatId: String, seq: Long)

    abstract fun updateSyncState(chatId: String, version: Long, state: Boolean)
}
