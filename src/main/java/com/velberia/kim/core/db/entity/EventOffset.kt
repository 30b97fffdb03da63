/*
 * Open base entity that records an offset for one event type within a chat.
 */
package com.velberia.kim.core.db.entity

open class EventOffset : KIMBaseEntity() {
    var eventType: Int = 0
    var chatId: String = ""
    var offset: Long = 0
}
