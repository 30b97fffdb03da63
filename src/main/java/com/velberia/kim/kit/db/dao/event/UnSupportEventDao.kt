/*
 * Room data-access interface for UnSupportEventEntity rows, with single and bulk upserts, a
 * filtered lookup and a delete by category and chat.
 */
package com.velberia.kim.kit.db.dao.event

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velberia.kim.kit.db.entity.event.UnSupportEventEntity

@Dao
interface UnSupportEventDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(unSupportEventEntity: UnSupportEventEntity)

    /**
     * Bulk overload; each listed row that clashes on its key replaces the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(unSupportEventEntityList: List<UnSupportEventEntity>)

    /**
     * Yields at most one row: among rows with state=1 and appVersion above currentAppVersion, the
     * highest sequence; with currentAppVersion 5, a row at 5 is skipped and one at 6 qualifies.
     */
    @Query(value = "SELECT * FROM UnSupportEventEntity WHERE category=:eventType AND state=1 AND chatId=:chatId AND corOrgId=:assumerId AND appVersion>:currentAppVersion ORDER BY sequence DESC LIMIT 1")
    fun findUnSupportEvent(eventType: Int, chatId: Long, currentAppVersion: Int, assumerId: String): List<UnSupportEventEntity>?

    @Query(value = "DELETE FROM UnSupportEventEntity WHERE category=:eventType AND chatId=:chatId")
    fun delete(eventType: Int, chatId: Long)

}
