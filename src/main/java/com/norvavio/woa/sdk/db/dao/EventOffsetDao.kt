/*
 * EventOffsetDao stores event offset records in event_offset_table and looks them up by mid and
 * event type, with or without a chat id.
 */
package com.norvavio.woa.sdk.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.norvavio.woa.sdk.db.entity.EventOffsetEntity

@Dao
interface EventOffsetDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(eventOffsetEntity: EventOffsetEntity)

    @Query("select * from event_offset_table where mid = :mid and type = :eventType and chat_id = :chatId limit 1")
    fun findChatEventVersion(mid: Long, eventType: Int, chatId: Long): EventOffsetEntity

    /**
     * Ignores chat_id, so when several rows share mid and type, LIMIT 1 returns one of them with
     * no ORDER BY deciding which.
     */
    @Query("select * from event_offset_table where mid = :mid and type = :eventType limit 1")
    fun findPersonEventVersion(mid: Long, eventType: Int): EventOffsetEntity

}
