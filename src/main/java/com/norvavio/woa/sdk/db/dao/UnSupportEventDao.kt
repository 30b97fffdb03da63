/*
 * Keeps rows of msg_unsupport_event per account (mid) and chat, reads back the rows recorded under
 * an older app version code, and deletes a chat's rows once they are handled.
 */
package com.norvavio.woa.sdk.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.norvavio.woa.sdk.db.entity.UnSupportEventEntity

@Dao
interface UnSupportEventDao {
    /**
     * Matches rows of this account and chat whose event type differs from eventType and whose
     * app_version_code is strictly lower. With currentAppVersion 120, a row stored at 119 is
     * returned and a row stored at 120 is not.
     */
    @Query("select * from msg_unsupport_event where mid = :mid and chat_id = :chatId and event_type != :eventType and app_version_code < :currentAppVersion")
    fun findUnSupportEvent(
        mid: Long,
        eventType: Int,
        chatId: Long,
        currentAppVersion: Int
    ): List<UnSupportEventEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(unSupportEventEntityList: List<UnSupportEventEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(unSupportEventEntity: UnSupportEventEntity)

    /**
     * Uses the same filter as findUnSupportEvent but without the version check, so rows stored at
     * the current version are removed too.
     */
    @Query("delete from msg_unsupport_event where mid = :mid and event_type != :eventType and chat_id = :chatId")
    fun delete(mid: Long, eventType: Int, chatId: Long)
}
