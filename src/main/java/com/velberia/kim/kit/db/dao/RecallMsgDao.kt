/*
 * Room DAO for recalled messages keyed by chat and message id: replace on insert, single lookup,
 * and delete.
 */
package com.velberia.kim.kit.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velberia.kim.kit.db.TableName
import com.velberia.kim.kit.db.entity.RecallMsgEntity

@Dao
interface RecallMsgDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: RecallMsgEntity)

    /**
     * Null when that message in that chat has no recall record; limit 1 returns at most one row.
     */
    @Query("SELECT * from ${TableName.RECALL_MSG} where chat_id = :chatId and msg_id = :msgId limit 1")
    fun find(chatId: String, msgId: String): RecallMsgEntity?

    @Query("DELETE FROM ${TableName.RECALL_MSG} where chat_id = :chatId and msg_id = :msgId")
    fun delete(chatId: String, msgId: String)
}
