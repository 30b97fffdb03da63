/*
 * Room DAO for the category table: bulk upsert, full clear, and two reads, one observable and one
 * synchronous.
 */
package com.velberia.kim.kit.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velberia.kim.kit.db.TableName
import com.velberia.kim.kit.db.entity.CategoryEntity

@Dao
interface CategoryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveCategoryList(categoryList: List<CategoryEntity>)

    /**
     * Emits again whenever the category table changes. Unlike getCategoryListSync, it has no ORDER
     * BY, so rows come in table order.
     */
    @Query("SELECT * from ${TableName.CATEGORY}")
    fun getCategoryList(): LiveData<List<CategoryEntity>>

    @Query("SELECT * from ${TableName.CATEGORY} order by sort ASC")
    fun getCategoryListSync(): List<CategoryEntity>

    @Query("DELETE FROM ${TableName.CATEGORY}")
    fun deleteAll()
}
