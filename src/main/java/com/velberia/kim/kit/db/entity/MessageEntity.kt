/*
 * Room row for one message's local media, an optional thumbnail path and a list of resource paths,
 * kept unique by chatId and localId.
 */
package com.velberia.kim.kit.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "MessageEntity",
    indices = [
        (Index(value = ["id"])),
        Index(value = ["chatId", "localId"], unique = true)
    ]
)
data class MessageEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0L,
    val chatId: String,
    @ColumnInfo(name = "localId")
    val messageID: String,
    val thumbnailPath: String?,
    val resPath: List<String>
) {
    // Takes localId positionally and passes id 0 so that Room generates the key.
    constructor(chatId: String, localId: String, thumbnailPath: String?, resPath: List<String>)
            : this(0, chatId, localId, thumbnailPath, resPath)
}
