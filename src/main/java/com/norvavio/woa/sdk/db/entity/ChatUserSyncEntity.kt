/*
 * Records the last sync time for each user, chat and account, one row per combination of the three
 * key columns.
 */
package com.norvavio.woa.sdk.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "chat_user_sync", primaryKeys = ["id", "chat_id", "mid"],)
class ChatUserSyncEntity {
    /** 用户id  */
    @ColumnInfo(name = "id")
    var id = 0L

    /** 聊天id  */
    @ColumnInfo(name = "chat_id")
    var chatId = 0L

    /** 上次同步的时间  */
    @ColumnInfo(name = "last_sync_time")
    var lastSyncTime: Long = 0

    /**
     * Part of the primary key, so the same user and chat keep separate sync times for each
     * account.
     */
    @ColumnInfo(name = "mid")
    var mid = 0L
}
