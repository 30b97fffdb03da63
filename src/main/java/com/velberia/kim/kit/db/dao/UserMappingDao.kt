/*
 * Write-only Room DAO for user id mappings: single and batch inserts that replace rows with a
 * clashing key.
 */
package com.velberia.kim.kit.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import com.velberia.kim.kit.db.entity.UserMappingEntity

/**
 * @description IM 统一用户的内外部用户 id 映射关系
 */
@Dao
abstract class UserMappingDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(entity: UserMappingEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(entity: List<UserMappingEntity>)

}
