/*
 * Room access for the collect list table. saveLatestData replaces the whole table with the given
 * list. Reads are paged by offset and page size. Rows are removed by message id or by collect
 * time.
 */
package com.velberia.kim.sdk.collect.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velberia.kim.sdk.collect.db.entity.CollectEntity

/**
 * # CollectDao
 * 收藏dao
 */
@Dao
interface CollectDao {

    /**
     * REPLACE: an entry whose primary key already exists overwrites that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(collects: List<CollectEntity>)

    @Query("DELETE FROM ${CollectEntity.TableName}")
    fun deleteAll()

    /**
     * @description 插入数据
     */
    fun saveLatestData(collects: List<CollectEntity>) {
        // Every row is cleared first, so an empty list leaves the table empty.
        deleteAll()
        insertAll(collects)
    }

    /**
     * @description 查询数据
     */
    @Query("SELECT * FROM ${CollectEntity.TableName} LIMIT :offset ,:pageSize")
    fun loadCollectsWithPage(offset: Long, pageSize: Int): List<CollectEntity>

    /**
     * @description 删除数据
     */
    @Query("DELETE FROM ${CollectEntity.TableName} WHERE ${CollectEntity.Columns.MSG_ID} IN (:msgID)")
    fun delete(msgID: String)

    /**
     * @desc 清理用户的所有缓存
     * @param beforeTimeMs 删除指定时间之前的缓存
     */
    @Query("DELETE FROM ${CollectEntity.TableName} WHERE ${CollectEntity.Columns.COLLECT_TIME} <= :beforeTimeMs")
    fun deleteAllCache(beforeTimeMs: Long)
}
