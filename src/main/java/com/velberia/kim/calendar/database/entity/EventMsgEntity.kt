/*
 * Room row linking an event id to a chat id and a message id.
 */
package com.velberia.kim.calendar.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "event_msg")
class EventMsgEntity(
    @ColumnInfo(name = "event_id")
    val eventId: Long,

    @ColumnInfo(name = "chat_id")
    val chatId: String,

    @ColumnInfo(name = "msg_id")
    val msgId: String
) {

    /**
     * When left at 0, Room assigns a fresh id on insert, so repeated event, chat and message
     * triples become separate rows.
     */
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0L
}
