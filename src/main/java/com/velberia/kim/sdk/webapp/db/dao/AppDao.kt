/*
 * Reads and writes app metadata rows keyed by appId. Each insert replaces any row that has the
 * same appId. Lookups come in two forms: LiveData queries re-emit whenever the table changes, and
 * the Sync variants block and must run off the main thread.
 */
package com.velberia.kim.sdk.webapp.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velberia.kim.sdk.webapp.db.entity.AppInfoEntity
import com.velberia.kim.sdk.webapp.db.model.AppAbout
import com.velberia.kim.sdk.webapp.db.model.AppBriefPo

@Dao
interface AppDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveApp(entity: AppInfoEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveAppList(entities: List<AppInfoEntity>)

    /**
     * Emits null while no row exists, then emits again after every write to AppInfoEntity.
     */
    @Query("SELECT * FROM AppInfoEntity WHERE appId = :appId")
    fun getAppInfoByAppId(appId: String): LiveData<AppInfoEntity?>

    @Query("SELECT * FROM AppInfoEntity WHERE appId = :appId")
    fun getAppInfoByAppIdSync(appId: String): AppInfoEntity?

    @Query("SELECT * FROM homePagePo as homePage inner join AppInfoEntity as info on homePage.appId = info.appId  WHERE chatId = :chatId ")
    fun getAppAboutByChatId(chatId: String): LiveData<AppAbout?>

    /**
     * The inner join drops apps that have no homePagePo row, and the LiveData then stays null.
     */
    @Query("SELECT * FROM homePagePo as homePage inner join AppInfoEntity as info on homePage.appId = info.appId  WHERE homePage.appId = :appId")
    fun getAppAboutByAppId(appId: String): LiveData<AppAbout?>

    @Query("DELETE FROM AppInfoEntity WHERE appId = :appId")
    fun removeApp(appId: String)

    /**
     * The always-true condition deletes every row; the table itself stays.
     */
    @Query("DELETE FROM AppInfoEntity WHERE 1 = 1")
    fun deleteAllAppInfo()

    @Query("SELECT * FROM AppInfoEntity WHERE appId IN (:appIdList)")
    fun getAppInfoSync(appIdList: List<String>): List<AppInfoEntity>

    /**
     * Resets badges for every app in one statement; other columns are untouched.
     */
    @Query("UPDATE AppInfoEntity set badgeCount = 0 WHERE 1 = 1 ")
    fun clearAllBadgeCount()

    /**
     * Returns 1 if the row exists, otherwise 0.
     */
    @Query("SELECT EXISTS (SELECT * FROM AppInfoEntity WHERE appId = :appId)")
    fun hasAppInfo(appId: String): Int

    /**
     * Maps only the columns that AppBriefPo declares; returns null when appId is absent.
     */
    @Query("SELECT * FROM AppInfoEntity WHERE appId = :appId")
    fun getAppBrief(appId: String): AppBriefPo?
}
