/*
 * Room queries over app_floating, whose rows are addressed by url and, for some calls, the list
 * type too. Rows with field1 set and rows with field1 null get their titles changed by separate
 * methods. The table is trimmed to the 50 newest rows by time, the same cap the list LiveData
 * reads.
 */
package com.norvavio.woa.sdk.browser.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.norvavio.woa.sdk.browser.db.entity.FloatingEntity

@Dao
interface FloatingDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: FloatingEntity)

    /**
     * Rewrites a row in place, including its url, and stores extra in field1, which decides which
     * title and time updates below apply to it. OR IGNORE makes any constraint conflict skip the
     * row, returning 0 instead of throwing.
     */
    @Query("UPDATE OR IGNORE app_floating SET url = :newKey, id = :id, icon = :icon, time = :timeStamp, title = :title, type = :listType, field1 = :extra WHERE url = :key")
    fun updateOldFloatByKey(
        key: String, id: String, icon: String, title: String, listType: Int, timeStamp: Long, newKey: String, extra: String
    ): Int

    // Keeps only the latest 50 entries
    @Query("DELETE FROM app_floating WHERE url NOT IN (SELECT url FROM app_floating ORDER BY time DESC LIMIT 50)")
    fun deleteExpiredData(): Int

    /**
     * Both url and list type must match; returns the number of rows deleted.
     */
    @Query("DELETE FROM app_floating WHERE url = :url AND type = :listType")
    fun deleteFloat(url: String, listType: Int): Int

    /**
     * Touches only rows whose field1 is null; updateTitleByKey covers the rest.
     */
    @Query("UPDATE app_floating SET title = :title WHERE url = :key AND field1 IS NULL")
    fun updateAppTitleByKey(key: String, title: String): Int

    @Query("UPDATE app_floating SET title = :title WHERE url = :key AND field1 IS NOT NULL")
    fun updateTitleByKey(key: String, title: String): Int

    /**
     * Like updateTitleByKey, this applies only to rows with field1 set.
     */
    @Query("UPDATE app_floating SET time = :time WHERE url = :key AND field1 IS NOT NULL")
    fun updateFloatTime(key: String, time: Long): Int

    /**
     * With several matching rows Room returns the first, which is the newest by time; returns null
     * when none match.
     */
    @Query("SELECT title FROM app_floating WHERE url = :key AND type = :listType ORDER BY time DESC")
    fun getFloatTitle(key: String, listType: Int): String?

    @Query("SELECT * FROM app_floating ORDER BY time DESC LIMIT 50")
    fun getFloatingListLiveData(): LiveData<List<FloatingEntity>>

    /**
     * Unlike the list query above, this one has no cap of 50.
     */
    @Query("SELECT * FROM app_floating ORDER BY time DESC")
    fun getFloatingAllList(): LiveData<List<FloatingEntity>>

    @Query("SELECT COUNT(*) FROM app_floating")
    fun getFloatingCount(): Int
}
