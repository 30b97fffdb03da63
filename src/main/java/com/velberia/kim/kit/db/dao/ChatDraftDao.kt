/*
 * Room DAO for per-chat drafts: one row per chat_id, which is replaced on insert and can be read,
 * deleted or observed as a whole.
 */
package com.velberia.kim.kit.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velberia.kim.kit.db.TableName
import com.velberia.kim.kit.db.entity.ChatDraftEntity

@Dao
interface ChatDraftDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: ChatDraftEntity)

    /**
     * Null when the chat has no saved draft.
     */
    @Query("SELECT * from ${TableName.CHAT_DRAFT} where chat_id = :chatId")
    fun find(chatId: String): ChatDraftEntity?

    @Query("DELETE FROM ${TableName.CHAT_DRAFT} where chat_id = :chatId")
    fun delete(chatId: String)

    /**
     * Emits again after every insert or delete.
     */
    @Query("SELECT * from ${TableName.CHAT_DRAFT}")
    fun queryAll(): LiveData<List<ChatDraftEntity>>

}
