/*
 * Mutable record of chat, assumer, event type, offset, app version code and raw data, all starting
 * at zero or empty.
 */
package com.velberia.kim.kit.db.entity.event

class UnSupportEventEntity {
    var chatId = 0L

    var assumerId = ""

    var eventType = 0

    var offset = 0L

    var appVersionCode: Int = 0

    var data = ""
}
