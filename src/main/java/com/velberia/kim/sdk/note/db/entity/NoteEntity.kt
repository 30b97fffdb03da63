package com.velberia.kim.sdk.note.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The cached first page of a user's notes (NoteViewModel): result holds the page as JSON, one row
 * per user.
 */
@Entity(tableName = "note")
class NoteEntity {
    @PrimaryKey
    @ColumnInfo(name = "user_id")
    var userId: String = ""

    @ColumnInfo(name = "result")
    var result: String? = null
}
