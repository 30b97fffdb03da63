/*
 * Maps woa user ids to wps user ids in user_mapping and can look them up in either direction. The
 * list lookup goes through DaoUtil with a protected Room query, and inserts replace any row that
 * clashes on the primary key.
 */
package com.norvavio.woa.sdk.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.norvavio.woa.sdk.db.DaoUtil
import com.norvavio.woa.sdk.db.entity.UserMappingEntity

@Dao
abstract class UserMappingDao {
    /**
     * 根据 woa 用户 id 列表分批查询对应的映射
     */
    fun findWpsUids(woaUids: MutableList<Long>): MutableList<UserMappingEntity> {
        // The caller's list is copied before it is handed over, and the returned rows are gathered
        // into a new mutable list.
        return DaoUtil.executeBranchWithResult(woaUids.toMutableList()) {
            findWpsUidsInner(it).toMutableList()
        }.toMutableList()
    }

    /**
     * 按 woa 用户 id 批量查询映射
     */
    @Query("select * from user_mapping where woa_uid in (:woaUids)")
    protected abstract fun findWpsUidsInner(woaUids: List<Long>): List<UserMappingEntity>

    /**
     * When several rows share this wps_uid, Room returns the first one; the overload below narrows
     * the match by corpid.
     */
    @Query("select * from user_mapping where wps_uid = :wpsUid")
    abstract fun findWoaUid(wpsUid: Long): UserMappingEntity?

    @Query("select * from user_mapping where wps_uid = :wpsUid and corpid = :corpId")
    abstract fun findWoaUid(wpsUid: Long, corpId : Long): UserMappingEntity?

    @Query("select * from user_mapping where woa_uid = :woaUid")
    abstract fun findWpsUid(woaUid: Long): UserMappingEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(entity: UserMappingEntity)

    /**
     * The out projection lets a list of any UserMappingEntity subtype be passed.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(entity: MutableList<out UserMappingEntity>)
}
