/*
 * Keeps the set of "ink" app IDs with their ctime, and joins them to app metadata to build a
 * display list.
 */
package com.velberia.kim.sdk.webapp.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velberia.kim.sdk.webapp.db.entity.AppInkEntity
import com.velberia.kim.sdk.webapp.db.model.AppBriefPo

@Dao
interface InkDao {

    @Query("DELETE FROM AppInkEntity WHERE 1 = 1")
    fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addAll(inkList: List<AppInkEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun add(ink: AppInkEntity)

    @Query("DELETE FROM AppInkEntity WHERE appId = :appId")
    fun delete(appId: String)

    /**
     * Re-emits the row count after any change to AppInkEntity.
     */
    @Query("SELECT count(*) FROM AppInkEntity")
    fun getInkNum(): LiveData<Int>

    /**
     * Inks whose appId has no AppInfoEntity row are dropped, and the rest come newest ctime first.
     */
    @Query("SELECT AppInkEntity.appId, AppInfoEntity.appName, AppInfoEntity.appIcon FROM AppInkEntity, AppInfoEntity WHERE AppInkEntity.appId = AppInfoEntity.appId ORDER BY ctime desc")
    fun getInkList(): LiveData<List<AppBriefPo>>

}
