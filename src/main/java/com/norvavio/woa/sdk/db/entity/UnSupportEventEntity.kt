/*
 * One stored event per account, chat, offset and event type, with the app version code at which it
 * was stored and its raw data string. UnSupportEventDao reads rows back by comparing that version
 * code.
 */
package com.norvavio.woa.sdk.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(
    tableName = "msg_unsupport_event",
    primaryKeys = ["mid", "chat_id", "offset", "event_type"]
)
/**
 * The four-column key lets one message offset hold several event types, each kept once.
 */
class UnSupportEventEntity {
    @ColumnInfo(name = "mid", index = true)
    var mid: Long = 0L
    @ColumnInfo(name = "chat_id", index = true)
    var chatId: Long = 0L
    @ColumnInfo(name = "offset", index = true)
    var offset: Long = 0L //消息id
    @ColumnInfo(name = "event_type")
    var eventType: Int = 0
    /**
     * findUnSupportEvent returns the row only while this value is below the version passed in.
     */
    @ColumnInfo(name = "app_version_code")
    var appVersionCode: Int = 0
    @ColumnInfo(name = "data")
    var data: String = ""


}
