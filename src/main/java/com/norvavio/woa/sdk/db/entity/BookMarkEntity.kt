/*
 * One book_mark row per chat_id, holding an optional result string; the chat_id is set by the
 * caller rather than generated.
 */
package com.norvavio.woa.sdk.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "book_mark")
class BookMarkEntity {
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "chat_id")
    var chatId: Long = 0L

    var result: String? = null
}
