/*
 * Mutable record of chat id, assumer id, event type and last offset, defaulting to zero or empty.
 */
package com.velberia.kim.kit.db.entity.event

class EventOffsetEntity {
    var chatId = 0L

    var assumerId = ""

    var eventType = 0

    var lastOffset = 0L
}
