/*
 * Saves event offsets and looks them up by chat and event type, optionally narrowed by an event
 * key. It also wipes them in bulk.
 */
package com.velberia.kim.core.db.dao

import com.velberia.kim.core.db.entity.EventOffsetEntity

abstract class EventOffsetDao {

    abstract fun insertEventOffset(offset: EventOffsetEntity)

    abstract fun getEventOffset(chatId: String, eventType: Int): EventOffsetEntity?

    abstract fun getEventOffsetByKey(chatId: String, eventType: Int, eventKey: String): EventOffsetEntity?

    abstract fun deleteAllEventOffsets()

    abstract fun clear()
}
