/*
 * StickDao stores stick records, which tie a message to a chat, in stick_table. It reads them by
 * chat, message or id, lists them newest update first, and deletes them by id, by chat, or by
 * message for rows not marked as from the server. Id-list deletes go through
 * DaoUtil.executeBranch, which calls the protected IN-list queries.
 */
package com.norvavio.woa.sdk.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.norvavio.woa.sdk.db.DaoUtil
import com.norvavio.woa.sdk.db.entity.StickEntity
import com.norvavio.woa.sdk.db.entity.StickModel

@Dao
abstract class StickDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(stickEntity: StickEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(stickEntities: List<StickEntity>)

    @Query("Select * FROM stick_table WHERE chat_id = (:chatId) AND msg_id = (:msgId)")
    abstract fun getStick(chatId: Long, msgId: Long): StickEntity

    @Query("Select * FROM stick_table WHERE id = (:stickId)")
    abstract fun getStick(stickId: Long): StickEntity

    /**
     * Returns the sticks of this message across every chat.
     */
    @Query("SELECT * FROM stick_table WHERE msg_id = :msgId")
    abstract fun findMsgEntities(msgId: Long): MutableList<StickEntity>

    /**
     * Copies stickIds into a new mutable list before handing it to DaoUtil.
     */
    fun delete(stickIds: List<Long>) {
        DaoUtil.executeBranch(stickIds.toMutableList()) { limitList: List<Long> ->
            deleteInner(limitList)
        }
    }

    /**
     * Deletes only rows with from_server = 0 for the given messages.
     */
    open fun deleteAllCache(msgIds: List<Long>) {
        DaoUtil.executeBranch(msgIds.toMutableList()) { limitList: List<Long> ->
            deleteAllCacheInner(limitList)
        }
    }

    @Query("delete from stick_table where msg_id in (:mMsgIds) and from_server = 0")
    protected abstract fun deleteAllCacheInner(mMsgIds: List<Long>)

    @Query("DELETE FROM stick_table WHERE id in(:stickIds)")
    protected abstract fun deleteInner(@Suppress("MnInvalidParamName") stickIds: List<Long>)

    /**
     * Sorts by update_time descending and skips offset rows. With n sticks, offset 0 gives the
     * newest and offset n-1 gives the oldest.
     */
    @Query("SELECT * FROM stick_table WHERE chat_id = (:chatId) ORDER BY update_time DESC LIMIT 1 OFFSET (:offset)")
    abstract fun getOldestStick(chatId: Long, offset: Int): StickModel

    @Query("DELETE FROM stick_table WHERE chat_id = (:chatId)")
    abstract fun delete(chatId: Long)

    /**
     * Returns at most limitNum sticks, newest update first, as LiveData.
     */
    @Query("SELECT * FROM stick_table WHERE chat_id = :chatId ORDER BY update_time DESC LIMIT :limitNum")
    abstract fun getStickList(
            chatId: Long,
            limitNum: Int
    ): LiveData<MutableList<StickModel?>>

    @Query("SELECT COUNT(id) FROM stick_table WHERE chat_id = (:chatId)")
    abstract fun getStickNum(chatId: Long): LiveData<Int>
}
