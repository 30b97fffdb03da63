/*
 * Room row marking one chat message as read locally; the unique chatId/msgId index allows only one
 * row per pair.
 */
package com.velberia.kim.kit.db.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "LocalReadEntity",
    indices = [
        Index(value = ["id"]),
        Index("chatId", "msgId", unique = true)
    ]
)
data class LocalReadEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val chatId: String,
    val msgId: String,
    val time: Long
) {
    /**
     * Passing id 0 lets Room generate the key, and time is stamped from the wall clock at
     * construction.
     */
    constructor(chatId: String, msgId: String) : this(
        0,
        chatId,
        msgId,
        System.currentTimeMillis()
    )
}
