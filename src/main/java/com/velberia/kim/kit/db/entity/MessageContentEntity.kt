/*
 * Room row holding the content text of one message, tied to its MessageEntity through chatId and
 * msgId.
 */
package com.velberia.kim.kit.db.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "MessageContentEntity",
    foreignKeys = [
        ForeignKey(
            entity = MessageEntity::class,
            parentColumns = arrayOf("chatId", "localId"),
            childColumns = arrayOf("chatId", "msgId"),
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [(Index(value = ["id"]))]
)
data class MessageContentEntity(
    val chatId: String,
    val msgId: String,
    val content: String
) {
    // Declared outside the constructor, so it is set after construction; 0 lets Room generate it.
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0L
}
