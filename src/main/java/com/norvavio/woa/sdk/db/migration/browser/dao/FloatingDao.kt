/*
 * Room insert access for floating rows, where a row with the same primary key overwrites the
 * existing one.
 */
package com.norvavio.woa.sdk.db.migration.browser.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import com.norvavio.woa.sdk.db.migration.browser.entity.FloatingEntity

@Dao
interface FloatingDao {

    /**
     * Because the id comes from key and listType, inserting an entry with the same pair overwrites
     * the stored row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(entitys: List<FloatingEntity>)

}
