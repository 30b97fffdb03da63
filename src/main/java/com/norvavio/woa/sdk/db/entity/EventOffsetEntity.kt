/*
 * Keeps the last offset reached for each account, chat and event type, one row per triple as set
 * by the composite primary key.
 */
package com.norvavio.woa.sdk.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(
    tableName = "msg_event_offset",
    primaryKeys = ["mid", "chat_id", "event_type"]
)
class EventOffsetEntity {
    @ColumnInfo(name = "mid", index = true)
    var mid: Long = 0

    @ColumnInfo(name = "chat_id", index = true)
    var chatId: Long = 0

    @ColumnInfo(name = "event_type")
    var eventType: Int = 0

    /**
     * Indexed so that lookups by offset do not scan the table.
     */
    @ColumnInfo(name = "last_offset", index = true)
    var lastOffset: Long = 0 //消息id
}
