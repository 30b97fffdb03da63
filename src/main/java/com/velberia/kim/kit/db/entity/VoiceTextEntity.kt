/*
 * Stores text for a chatId and msgId, and the short constructor sets id to 0.
 */
package com.velberia.kim.kit.db.entity

data class VoiceTextEntity(
    val id: Long = 0L,
    val chatId: String,
    val msgId: String,
    val text: String
) {
    constructor(chatId: String, msgId: String, text: String)
            : this(0, chatId, msgId, text)
}
