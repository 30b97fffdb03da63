/*
 * ChatUserSyncDao keeps one sync record for each chatId and mid pair in chat_user_sync_version,
 * with a lastSyncTime that can be read, updated or deleted.
 */
package com.norvavio.woa.sdk.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.norvavio.woa.sdk.db.entity.ChatUserSyncEntity

@Dao
interface ChatUserSyncDao {

    /**
     * Changes only an existing row; if none exists nothing is written, so the record must first be
     * created with insert.
     */
    @Query("update chat_user_sync_version set lastSyncTime = :syncTime where chatId = :chatId and mid = :mid")
    fun updateLastSyncTime(chatId: Long, mid: Long, syncTime: Long)

    @Query("select * from chat_user_sync_version where chatId = :chatId and mid = :mid limit 1")
    fun find(chatId: Long, mid: Long): ChatUserSyncEntity

    /**
     * A conflicting row is replaced whole, which overwrites its lastSyncTime.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(chatUserSyncEntity: ChatUserSyncEntity)

    @Query("delete from chat_user_sync_version where chatId = :chatId and mid = :mid")
    fun delete(chatId: Long, mid: Long)

    @Query("select lastSyncTime from chat_user_sync_version where chatId = :chatId and mid = :mid limit 1")
    fun findLastSyncTime(chatId: Long, mid: Long): Long
}
