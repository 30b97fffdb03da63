/*
 * Room row pairing a chat id with a readSeq value; an id of 0 lets Room generate the key.
 */
package com.velberia.kim.kit.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "MentionEntity"
)
data class MentionEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    var chatId: String = "",
    val readSeq: Long
)
