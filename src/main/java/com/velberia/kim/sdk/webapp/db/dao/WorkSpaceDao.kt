/*
 * Maintains the favorite and official app ID lists and reads them back joined with WorkSpaceModel,
 * sorted by its order column. Saves overwrite on matching keys, and the clear methods empty one
 * list without touching the other. updateOrder writes AppOrderEntity rows that decide sort
 * positions.
 */
package com.velberia.kim.sdk.webapp.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velberia.kim.sdk.webapp.db.entity.AppOrderEntity
import com.velberia.kim.sdk.webapp.db.entity.FavoriteAppEntity
import com.velberia.kim.sdk.webapp.db.entity.OfficialAppEntity
import com.velberia.kim.sdk.webapp.db.model.AppBriefPo
import com.velberia.kim.sdk.webapp.db.model.WorkSpaceModel

@Dao
interface WorkSpaceDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveFavoriteAppList(appList: List<FavoriteAppEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveOfficialAppList(appList: List<OfficialAppEntity>)

    /**
     * Only appId is written, so every other column takes its default.
     */
    @Query("INSERT OR REPLACE INTO FavoriteAppEntity (appId) VALUES (:appId)")
    fun addFavoriteApp(appId: String)

    @Query("DELETE FROM FavoriteAppEntity WHERE appId = :appId")
    fun removeFavoriteApp(appId: String)

    /**
     * The always-true condition removes every favorite.
     */
    @Query("DELETE FROM FavoriteAppEntity WHERE 1 = 1")
    fun clearFavoriteAppList()

    @Query("DELETE FROM OfficialAppEntity WHERE 1 = 1")
    fun clearOfficialAppList()

    /**
     * The comma join acts as an inner join. GROUP BY keeps one row per appId when the join yields
     * duplicates, and order is backquoted because it is an SQL keyword.
     */
    @Query("SELECT WorkSpaceModel.* FROM WorkSpaceModel, FavoriteAppEntity WHERE WorkSpaceModel.appId = FavoriteAppEntity.appId GROUP BY WorkSpaceModel.appId ORDER BY WorkSpaceModel.`order` ASC")
    fun getFavoriteAppList(): LiveData<List<WorkSpaceModel>?>

    /**
     * Blocking twin of getFavoriteAppList, so it must not run on the main thread.
     */
    @Query("SELECT WorkSpaceModel.* FROM WorkSpaceModel, FavoriteAppEntity WHERE WorkSpaceModel.appId = FavoriteAppEntity.appId GROUP BY WorkSpaceModel.appId ORDER BY WorkSpaceModel.`order` ASC")
    fun getFavoriteAppListSync(): List<WorkSpaceModel>?

    @Query("SELECT WorkSpaceModel.* FROM WorkSpaceModel, OfficialAppEntity WHERE WorkSpaceModel.appId = OfficialAppEntity.appId ORDER BY WorkSpaceModel.`order` ASC")
    fun getOfficialAppList(): LiveData<List<WorkSpaceModel>?>

    /**
     * Unlike the favorites query, this one has no GROUP BY, so any duplicate join rows come back
     * as they are.
     */
    @Query("SELECT WorkSpaceModel.* FROM WorkSpaceModel, OfficialAppEntity WHERE WorkSpaceModel.appId = OfficialAppEntity.appId ORDER BY WorkSpaceModel.`order` ASC")
    fun getOfficialAppListSync(): List<WorkSpaceModel>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun updateOrder(orderList: List<AppOrderEntity>)

    /**
     * With IGNORE, items whose key already exists are skipped and the stored rows stay unchanged.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun saveAppInfoList(appList: List<AppBriefPo>)
}
