/*
 * Room DAO for users keyed by uid: upserts, batch and single lookups, a most-recently-updated
 * listing, and single-column updates.
 */
package com.velberia.kim.kit.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velberia.kim.kit.db.KDaoUtil
import com.velberia.kim.kit.db.TableName
import com.velberia.kim.kit.db.entity.UserEntity

@Dao
interface UserDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertUser(user: UserEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertUser(users: List<UserEntity>)

    @Deprecated(message = "使用 findUsers(uids: List<String>)")
    @Query("select * from ${TableName.USER} where uid in( :uids )")
    fun findUsersInner(uids: List<String>): List<UserEntity>

    /**
     * Passes uids to KDaoUtil.executeBranchWithResult, which runs findUsersInner with the list it
     * hands to the block and returns the result.
     */
    fun findUsers(uids: List<String>): List<UserEntity> {
        return KDaoUtil.executeBranchWithResult(uids) { findUsersInner(it) }
    }

    /**
     * Newest u_time first, at most count rows. For example, count 20 with 5 stored users returns
     * 5.
     */
    @Query("select * from ${TableName.USER} order by u_time desc limit :count")
    fun findLatestUpdate(count: Int): List<UserEntity>

    /**
     * Matches on the uid column, like findUsers and updateRemarkName.
     */
    @Query("select * from ${TableName.USER} where uid = :uid ")
    fun findUser(uid: String): UserEntity?

    @Query("update ${TableName.USER} set name = :name where uid = :uid")
    fun updateName(uid: String, name: String)

    /**
     * The parameter order is remark name first, then the user id matched against uid.
     */
    @Query("update ${TableName.USER} set mark_name = :remarkName where uid = :userId")
    fun updateRemarkName(remarkName: String, userId: Long)

    @Query("update ${TableName.USER} set avatar = :avatar where uid = :uid")
    fun updateAvatar(uid: String, avatar: String)

    /**
     * A null relation stores NULL in the column.
     */
    @Query("update ${TableName.USER} set relation = :relation where uid = :uid")
    fun updateRelation(uid: String, relation: String?)

    @Query("update ${TableName.USER} set is_external = :is_external where uid = :uid")
    fun updateExternalLabel(uid: String, is_external: Boolean)
}
