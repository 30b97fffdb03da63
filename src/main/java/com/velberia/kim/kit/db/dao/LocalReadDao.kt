/*
 * Room DAO recording which messages were read locally, with one row per message replaced on
 * insert.
 */
package com.velberia.kim.kit.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velberia.kim.kit.db.TableName
import com.velberia.kim.kit.db.entity.LocalReadEntity

/**
 * 本地已阅读写入
 */
@Dao
interface LocalReadDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: LocalReadEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(entities: List<LocalReadEntity>)

    /**
     * Observable lookup by msg_id that emits null while no row exists and emits again on each
     * change to the table.
     */
    @Query("SELECT * FROM ${TableName.LOCAL_READ} where msg_id = :msgId")
    fun find(msgId: String): LiveData<LocalReadEntity>
}
