/*
 * Room row holding a group nickname per user per chat, keyed by user_id and chat_id, with no
 * account column.
 */
package com.norvavio.woa.sdk.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "group_nick_name", primaryKeys = ["user_id", "chat_id"])
class GroupNickNameEntity {
    /**
     * 用户id
     */
    @ColumnInfo(name = "user_id")
    var userId = 0L

    /**
     * 聊天id
     */
    @ColumnInfo(name = "chat_id")
    var chatId = 0L

    /**
     * 群昵称
     */
    @ColumnInfo(name = "group_nick")
    var groupNick = 0L
}
