/*
 * Room access for the stick table; within a chat, queries sort rows by id. List and count queries
 * return LiveData, so observers get fresh results when the table changes. Single-row lookups
 * return null when nothing matches. Bulk deletes by message id or by stick id pass a mutable copy
 * of the list, plus the matching protected IN-clause delete, to KDaoUtil.executeBranch.
 */
package com.velberia.kim.sdk.collect.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velberia.kim.kit.db.KDaoUtil
import com.velberia.kim.sdk.collect.db.entity.StickEntity

/**
 * ## StickDao
 * 收藏表dao层数据库操作
 */
@Dao
abstract class StickDao {
    /**
     * REPLACE overwrites any row that has the same id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(stickEntity: StickEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(stickEntities: List<StickEntity>)

    /**
     * Sorted by id descending, so offset 0 returns the highest id. Offset 4 returns the
     * fifth-highest, or null if the chat has fewer than five rows.
     */
    @Query("SELECT * FROM ${StickEntity.TableName} WHERE ${StickEntity.Columns.CHAT_ID} = :chatId ORDER BY ${StickEntity.Columns.ID} DESC LIMIT 1 OFFSET :offset")
    abstract fun getOldestStick(chatId: String, offset: Int): StickEntity?

    @Query("DELETE FROM ${StickEntity.TableName} WHERE ${StickEntity.Columns.CHAT_ID} = :chatId")
    abstract fun delete(chatId: String)

    /**
     * Highest ids first, at most limitNum rows, re-emitted whenever the table changes.
     */
    @Query("SELECT * FROM ${StickEntity.TableName} WHERE ${StickEntity.Columns.CHAT_ID} = :chatId ORDER BY ${StickEntity.Columns.ID} DESC LIMIT :limitNum")
    abstract fun getStickList(chatId: String, limitNum: Int): LiveData<List<StickEntity>>

    /**
     * One message id can match several rows, so a list is returned; it is empty when none match.
     */
    @Query("SELECT * FROM ${StickEntity.TableName} WHERE ${StickEntity.Columns.MSG_ID} = :msgId")
    abstract fun findMsgEntities(msgId: String): List<StickEntity>

    /**
     * Emits the chat's row count again each time the table changes.
     */
    @Query("SELECT count(*) FROM ${StickEntity.TableName} WHERE ${StickEntity.Columns.CHAT_ID} = :chatId")
    abstract fun getStickNum(chatId: String): LiveData<Int>

    /**
     * All three of chat id, message id and file id must match; null if no row does.
     */
    @Query("SELECT * FROM ${StickEntity.TableName} WHERE ${StickEntity.Columns.CHAT_ID} = :chatId AND ${StickEntity.Columns.MSG_ID} = :msgId AND ${StickEntity.Columns.FILE_ID} = :fileId")
    abstract fun getStick(chatId: String, msgId: String, fileId: Long): StickEntity?

    @Query("SELECT * FROM ${StickEntity.TableName} WHERE ${StickEntity.Columns.ID} = :stickId")
    abstract fun getStick(stickId: Long): StickEntity?

    // 删除指定MsgId的所有消息
    @Query("DELETE FROM ${StickEntity.TableName} WHERE ${StickEntity.Columns.MSG_ID} IN (:mMsgIds)")
    protected abstract fun deleteAllCacheInner(mMsgIds: List<String>)

    // 删除多个指定StickId的消息
    @Query("DELETE FROM ${StickEntity.TableName} WHERE ${StickEntity.Columns.ID} IN (:stickIds)")
    protected abstract fun deleteInner(stickIds: List<Long>)

    /**
     * @description 删除指定消息列表
     * @param msgIds 消息id列表
     */
    open fun deleteAllCache(msgIds: List<String>) {
        // toMutableList copies the ids, so executeBranch works on its own list, not the caller's.
        KDaoUtil.executeBranch(
            msgIds.toMutableList(),
            ::deleteAllCacheInner
        )
    }

    /**
     * @description 删除多个消息
     * @param stickIds StickId列表
     */
    fun delete(stickIds: List<Long>) {
        // Same pattern as deleteAllCache, using stick ids and deleteInner.
        KDaoUtil.executeBranch(
            stickIds.toMutableList(),
            ::deleteInner
        )
    }

}
