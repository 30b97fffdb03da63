package com.velberia.kim.sdk.note.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velberia.kim.sdk.note.db.entity.NoteEntity

/**
 * The cached first page of notes per user, in KDocsDatabase.
 */
@Dao
abstract class NoteDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract fun saveNote(note: NoteEntity)

    /**
     * Replaces the user's cached first page with note; there is one row per user.
     */
    open fun saveFirstPageDatas(userId: String, note: NoteEntity) {
        note.userId = userId
        saveNote(note)
    }

    /**
     * Null while the user has no cached page.
     */
    @Query("SELECT * FROM note WHERE user_id = :userId")
    abstract fun loadNotes(userId: String): NoteEntity?
}
