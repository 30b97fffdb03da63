/*
 * Room row for one user's membership in a chat; the unique chatId/userId index allows one row per
 * user per chat.
 */
package com.velberia.kim.kit.db.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "MemberEntity",
    indices = [
        (Index(value = ["chatId"])),
        Index(value = ["chatId", "userId"], unique = true)
    ]
)
data class MemberEntity(
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0L,
    var chatId: String = "",
    var userId: String = "",
    var nickName: String = "",
    var utime: Long = 0,
    var customData: String = ""
)
