/*
 * Open base entity pairing a chat ID with a position, defaulting to empty and zero.
 */
package com.velberia.kim.core.db.entity

open class ChatPos: KIMBaseEntity() {
    var chatId: String = "" // ChatID
    var position: Long = 0
}
