/*
 * Writes and removes per-app sort positions.
 */
package com.velberia.kim.sdk.webapp.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velberia.kim.sdk.webapp.db.entity.AppOrderEntity

@Dao
interface OrderDao {

    /**
     * An existing appId has its order overwritten rather than duplicated.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun add(orderEntity: AppOrderEntity)

    @Query("DELETE FROM AppOrderEntity WHERE appId = :appId")
    fun delete(appId: String)
}
