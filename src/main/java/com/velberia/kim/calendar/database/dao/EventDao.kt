/*
 * Room queries on the event_msg table: bulk insert, and fetching all rows for one event id.
 */
package com.velberia.kim.calendar.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velberia.kim.calendar.database.entity.EventMsgEntity

@Dao
interface EventDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(
        events: List<EventMsgEntity>
    )

    @Query("select * from event_msg where event_id=:eventId")
    fun findRelations(eventId: Long): List<EventMsgEntity>?
}
