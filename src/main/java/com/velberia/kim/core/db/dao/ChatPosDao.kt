/*
 * Inserts and reads one chat position entity per assumer and chat id.
 */
package com.velberia.kim.core.db.dao

import com.velberia.kim.core.db.entity.ChatPosEntity

abstract class ChatPosDao {
    abstract fun insertChatPos(chatPosEntity: ChatPosEntity)

    abstract fun getChatPos(assumerId: String, chatId: String): ChatPosEntity?
}
