/*
 * Room entity linking one tag to one chat; the unique (tagId, chatId) index rejects a duplicate
 * pair.
 */
package com.velberia.kim.kit.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(indices = [Index(value = ["id"], unique = false), Index(value = ["tagId","chatId"], unique = true)])
data class ChatTagRelationEntity(@ColumnInfo(index = true) var tagId: Long = 0,
                                 @ColumnInfo(index = true) var chatId: String = "") {
    /**
     * Declared in the body, outside the constructor, and generated by Room on insert while it is
     * 0.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
}
