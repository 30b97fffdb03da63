/*
 * Holds a chat's bookmark state: the chat id and an optional result string.
 */
package com.velberia.kim.sdk.collect.db.entity

/**
 * 书签状态
 */
class BookMarkEntity {

    var chatId: Long = 0

    var result: String? = null

    companion object {
        const val TableName = "chat_book_mark"
    }

    object Columns {
        const val CHAT_ID = "chat_id"
    }
}
