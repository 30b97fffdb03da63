package com.velberia.kim.sdk.webapp.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velberia.kim.sdk.webapp.constant.MainTabBarArea
import com.velberia.kim.sdk.webapp.db.entity.MainTabBarEntity
import com.velberia.kim.sdk.webapp.db.model.MainTabBarItemModel

@Dao
interface MainTabBarDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: MainTabBarEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(inkList: List<MainTabBarEntity>)

    @Query("DELETE FROM MainTabBarEntity WHERE 1 = 1")
    fun deleteAll()

    /**
     * Passing an id that no row has deletes nothing.
     */
    @Query("DELETE FROM MainTabBarEntity WHERE id = :id")
    fun delete(id: Long): Unit

    /**
     * Returns null if no item has this id.
     */
    @Query("SELECT area FROM MainTabBarEntity WHERE id = :id")
    fun getArea(id: Long): String?

    @Query("SELECT * FROM MainTabBarEntity WHERE 1 = 1 ORDER BY orderNum ASC")
    fun getMainTabBarListLiveData(): LiveData<List<MainTabBarItemModel>>

    /**
     * Blocking twin of the LiveData query above, so it must not run on the main thread.
     */
    @Query("SELECT * FROM MainTabBarEntity WHERE 1 = 1 ORDER BY orderNum ASC")
    fun getMainTabBarList(): List<MainTabBarItemModel>

    /**
     * Only rows whose area equals the given value are returned, still sorted by orderNum.
     */
    @Query("SELECT * FROM MainTabBarEntity WHERE area = :type ORDER BY orderNum ASC")
    fun getMainTabBarListLiveData(@MainTabBarArea type: String): LiveData<List<MainTabBarItemModel>>

    /**
     * In SQL, comparing to NULL is never true, so a null entryKey matches no row and the call
     * returns null.
     */
    @Query("SELECT * FROM MainTabBarEntity WHERE itemKey = :entryKey AND type= :type ")
    fun getMainTabBarItem(entryKey: String?, type: String): MainTabBarEntity?

    /**
     * 获取当前tab最大orderNum
     */
    @Query("SELECT MAX(orderNum) FROM MainTabBarEntity")
    fun getLastItemOrder(): Int

}
