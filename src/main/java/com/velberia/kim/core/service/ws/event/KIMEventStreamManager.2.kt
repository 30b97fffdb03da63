package com.velberia.kim.core.service.ws.event

import com.google.protobuf.InvalidProtocolBufferException
import com.velberia.kim.proto.event.v3.ChatEvent
import com.velberia.kim.proto.event.v3.Event
import com.velberia.kim.proto.event.v3.EventType

/**
 * Maps an event to its WOAEventType. Unknown event types and chat events whose payload fails to
 * parse yield null.
 */
internal fun Event.toWOAEventType(assumerId: String): WOAEventType? {
    return when (eventType) {
        EventType.EVENT_TYPE_GLOBAL -> WOAEventType.Global(assumerId)
        EventType.EVENT_TYPE_PERSONAL -> WOAEventType.Personal(assumerId)
        // Only chat events carry a payload worth decoding, since their chatId comes from opData.
        EventType.EVENT_TYPE_CHAT -> try {
            val chatEvent = ChatEvent.parseFrom(opData.value)
            WOAEventType.Chat(assumerId, chatEvent.chatId)
        } catch (e: InvalidProtocolBufferException) {
            null
        }
        else -> null
    }
}
