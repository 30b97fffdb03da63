/*
 * Room entity for a chat tag holding its name, display position and an indexed unread count.
 */
package com.velberia.kim.kit.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(indices = [Index(value = ["id"], unique = false)])
data class ChatTagEntity(@PrimaryKey var id: Long,
                         var name: String = "", var position: Int = 0, @ColumnInfo(index = true) var unreadCount: Int = 0) {
    @Ignore
    var isSelected = false
}
