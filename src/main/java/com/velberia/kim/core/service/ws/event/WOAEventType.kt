/*
 * Describes which scope an event belongs to. Global, personal and chat variants each carry an
 * assumer id, and chat adds a chat id. Each variant passes its EventType, defaulted per variant,
 * up to the base class.
 */
package com.velberia.kim.core.service.ws.event

import com.velberia.kim.proto.event.v3.EventType

open class WOAEventType(val eventType: EventType) {
    data class Global(
        val assumerId: String,
        private val type: EventType = EventType.EVENT_TYPE_GLOBAL
    ) : WOAEventType(type)

    data class Personal(
        val assumerId: String,
        private val type: EventType = EventType.EVENT_TYPE_PERSONAL
    ) : WOAEventType(type)

    data class Chat(
        val assumerId: String,
        val chatId: Long,
        private val type: EventType = EventType.EVENT_TYPE_CHAT
    ) : WOAEventType(type)
}
