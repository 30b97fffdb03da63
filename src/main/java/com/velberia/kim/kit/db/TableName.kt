/*
 * Keeps each table name as a const val, so it is inlined at compile time and can be used inside
 * annotation strings. CHAT holds the same chat_info name that ChatDao_Impl writes into its SQL.
 */
package com.velberia.kim.kit.db

/**
 * The table names of KitDatabase (see KitDatabase_Impl.createAllTables), for the DAOs' queries.
 */
object TableName {
    const val USER = "user_info"
    const val CHAT = "chat_info"
    const val VOICE_TEXT = "voice_text"
    const val CHAT_DRAFT = "chat_draft"
    const val RECALL_MSG = "recall_messages"
    const val MESSAGE = "message_info"
    const val LOCAL_READ = "local_read"
    const val MESSAGE_CONTENT = "message_content"
    const val MEMBER = "member"
    const val CATEGORY = "category"
    const val MENTION = "mention"
    const val CHAT_TAG = "chat_tag"
    const val CHAT_TAG_RELATION = "chat_tag_relation"
}
