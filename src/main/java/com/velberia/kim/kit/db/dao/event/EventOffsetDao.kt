/*
 * Room data-access interface for EventOffsetEntity rows, offering one upsert and two lookups that
 * each return a single row or null.
 */
package com.velberia.kim.kit.db.dao.event

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velberia.kim.kit.db.entity.event.EventOffsetEntity

@Dao
interface EventOffsetDao {

    /**
     * REPLACE makes an insert that hits an existing key overwrite that row, so an offset can be
     * stored without reading it first.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(eventOffsetEntity: EventOffsetEntity)

    /**
     * Matches category, chatId and corOrgId together; if several rows match, Room maps only the
     * first.
     */
    @Query(value = "SELECT * FROM EventOffsetEntity where category=:eventType and chatId=:chatId and corOrgId=:assumerId")
    fun findChatEventVersion(eventType: Int, chatId: Long, assumerId: String): EventOffsetEntity?

    @Query(value = "SELECT * FROM EventOffsetEntity where category=:eventType")
    fun findPersonEventVersion(eventType: Int): EventOffsetEntity?
}
