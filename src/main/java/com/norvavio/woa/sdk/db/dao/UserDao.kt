/*
 * Reads and writes the user and user_summary tables, with joined views that add company fields
 * from spaces. List lookups pass their id list to DaoUtil, whose lambda runs a protected Room
 * query on the list it is given. Most single-id lookups come in pairs: a LiveData form for
 * observers and a plain return for direct calls. Each field update touches one table only, so
 * keeping user and user_summary in step means calling both the user variant and the summary
 * variant.
 */
package com.norvavio.woa.sdk.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.norvavio.woa.sdk.db.DaoUtil
import com.norvavio.woa.sdk.db.converter.model.Department
import com.norvavio.woa.sdk.db.entity.UserDbModel
import com.norvavio.woa.sdk.db.entity.UserEntity
import com.norvavio.woa.sdk.db.entity.UserSummary

@Dao
abstract class UserDao {
    /**
     * The casts only change the type argument between List and MutableList. Generics are erased,
     * so nothing is checked at runtime, which is why the unchecked warning is suppressed.
     */
    open fun findUsers(userIds: MutableList<Long>?): LiveData<MutableList<UserEntity>> {
        @Suppress("UNCHECKED_CAST")
        return DaoUtil.executeBranchWithLiveData(userIds) {
            findUsersInner(it) as LiveData<List<UserEntity>>
        } as LiveData<MutableList<UserEntity>>
    }

    /**
     * Reached only through findUsers; it is protected so that callers go through the DaoUtil path.
     */
    @Query("select * from user where userid in (:userIds)")
    protected abstract fun findUsersInner(userIds: List<Long>): LiveData<MutableList<UserEntity>>

    /**
     * Emits null while no row has this userid, and emits again whenever Room sees the user table
     * change.
     */
    @Query("select * from user where userid = :userId")
    abstract fun findUser(userId: Long): LiveData<UserEntity?>

    @Query("select * from user where userid = :userId")
    abstract fun findUserCommon(userId: Long): UserEntity

    /**
     * Synchronous counterpart of the list lookups; the result from DaoUtil is copied into a new
     * mutable list.
     */
    open fun findUserDBModelCommon(userIds: MutableList<Long>): MutableList<UserDbModel> {
        return DaoUtil.executeBranchWithResult(userIds) {
            findUserDBModelCommonInner(it)
        }.toMutableList()
    }

    /**
     * Unlike findUserDbModelList, this selects straight from user without joining spaces.
     */
    @Transaction
    @Query("select * from user where userid in (:userIds)")
    protected abstract fun findUserDBModelCommonInner(userIds: List<Long>): MutableList<UserDbModel>

    @Query("select * from user where userid = :userId")
    abstract fun findUserDBModelCommon(userId: Long): UserDbModel?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(user: UserEntity)

    /**
     * REPLACE deletes any stored row with the same primary key and inserts the new one, so a
     * partly filled entity replaces the whole stored row rather than merging into it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(userEntities: MutableList<UserEntity>)

    /**
     * The left join keeps the user row even when no spaces row has a dept_id equal to its
     * space_id, and the corp_* aliases are then null. Company name, link, home page and avatar
     * come from spaces under corp_* names so that they fill the matching UserDbModel fields.
     */
    @Transaction
    @Query("select userid,nickname,name,avatar,corpid,user.departments,onlinestatus,workstatus," +
            "status,remarkname,calendar_show,telephone,phone_status,user_set_phone_status," +
            "ctime,utime,job,gender,email,workplace,note,leader,logname,alias,is_external,relation," +
            "employee_id,custom_fields," +
            "spaces.company as corp_name," +
            "user.space_id as space_id," +
            "linkWeb as corp_link_web," +
            "homePage as corp_home_page," +
            "avtar as corp_avatar" +
            "" +
            " from user" +
            " left join spaces on user.space_id = spaces.dept_id" +
            " where userid = :userId")
    /**
     * LiveData form; emits null when the userid is missing and emits again when the queried tables
     * change.
     */
    abstract fun findUserDbModel(userId: Long): LiveData<UserDbModel?>

    @Transaction
    @Query("select userid,nickname,name,avatar,corpid,user.departments,onlinestatus,workstatus,status,remarkname,calendar_show," +
            "telephone,phone_status,user_set_phone_status,ctime,utime,job,gender,email," +
            "workplace,note,leader,logname,alias,is_external,relation," +
            "employee_id,custom_fields," +
            "spaces.company as corp_name," +
            "user.space_id as space_id," +
            "linkWeb as corp_link_web," +
            "homePage as corp_home_page," +
            "avtar as corp_avatar" +
            "" +
            " from user" +
            " left join spaces on user.space_id = spaces.dept_id" +
            " where userid = :userId")
    /**
     * Same joined query as findUserDbModel, returned directly on the caller's thread. Room rejects
     * this call on the main thread unless the database was built to allow it.
     */
    abstract fun findUserModelCommon(userId: Long): UserDbModel?

    @Query("select * from user")
    abstract fun allUserDbModels(): MutableList<UserDbModel?>

    /**
     * it.toMutableList() copies the batch because the inner query is declared with a MutableList
     * parameter; the casts work as in findUsers.
     */
    open fun findUserDbModelList(userIds: MutableList<Long>): LiveData<MutableList<UserDbModel>?> {
        @Suppress("UNCHECKED_CAST")
        return DaoUtil.executeBranchWithLiveData(userIds) {
            findUserDbModelListInner(it.toMutableList()) as LiveData<List<UserDbModel>>
        } as LiveData<MutableList<UserDbModel>?>
    }

    @Transaction
    @Query("select userid, nickname, name, avatar, corpid, user.departments, onlinestatus,workstatus,status,remarkname,calendar_show," +
            "telephone,phone_status,user_set_phone_status,ctime,utime,job,gender,email," +
            "workplace,note,leader,logname,alias,is_external,relation," +
            "employee_id,custom_fields," +
            "spaces.company as corp_name," +
            "user.space_id as space_id," +
            "linkWeb as corp_link_web," +
            "homePage as corp_home_page," +
            "avtar as corp_avatar" +
            "" +
            " from user" +
            " left join spaces on user.space_id = spaces.dept_id" +
            " where userid in (:userIds)")
    /**
     * Same join as findUserDbModel but over an id list; ids with no user row are simply absent
     * from the result.
     */
    protected abstract fun findUserDbModelListInner(userIds: MutableList<Long>): LiveData<MutableList<UserDbModel>?>

    /**
     * Reads from user_summary and left joins user, so a summary row is returned even when the user
     * table has no matching userid. The aliases map snake_case columns to UserSummary's camelCase
     * fields.
     */
    @Transaction
    @Query("select userid as userId,nickname as nickName,name,avatar,alias,department,gender,job,employee_id as employeeId," +
            "workStatus as workStatus,corpid,ctime,utime," +
            "user_summary.corp_name as corpName," +
            "user_summary.corp_link_web as corpLinkWeb," +
            "user_summary.corp_home_page as corpHomePage," +
            "user_summary.corp_avatar as corpAvatar" +
            "" +
            " from user_summary" +
            " left join user on user_summary.userid = user.userid" +
            " where user_summary .userid = :userId")
    abstract fun findUserSummary(userId: Long): LiveData<UserSummary?>

    @Transaction
    @Query("select userid as userId,nickname as nickName,name,avatar,alias,department,gender,job,employee_id as employeeId," +
            "workStatus as workStatus,corpid,ctime,utime," +
            "user_summary.corp_name as corpName," +
            "user_summary.corp_link_web as corpLinkWeb," +
            "user_summary.corp_home_page as corpHomePage," +
            "user_summary.corp_avatar as corpAvatar" +
            "" +
            " from user_summary" +
            " left join user on user_summary.userid = user.userid" +
            " where user_summary .userid = :userId")
    /**
     * Direct-return twin of findUserSummary; returns null when user_summary has no row for the id.
     */
    abstract fun findUserSummaryCommon(userId: Long): UserSummary?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertUserSummary(userSummary: UserSummary)

    /**
     * Empties user_summary for every user and leaves the user table untouched; clearAppInfo clears
     * that one.
     */
    @Query("delete from user_summary")
    abstract fun clearAppSummary()

    /**
     * Room cannot bind a list directly, so the Department list goes through a type converter. The
     * summary variant below takes an already encoded String instead.
     */
    @Query("update user set department = :departmentList , utime = :utime where userid = :userId")
    abstract fun updateUserDepartmentList(
        userId: Long,
        departmentList: MutableList<Department>,
        utime: Long
    )

    @Query("update user_summary set department = :departmentList , utime = :utime where userid = :userId")
    abstract fun updateUserSummaryDepartmentList(userId: Long, departmentList: String, utime: Long)

    /**
     * Stamps utime with the given value; the overload below changes the name and leaves utime as
     * it was.
     */
    @Query("update user set name = :userName, utime = :utime where userid = :userId")
    abstract fun updateUserName(userId: Long, userName: String, utime: Long)

    @Query("update user set name = :userName where userid = :userId")
    abstract fun updateUserName(userId: Long, userName: String)

    @Query("update user_summary set name = :name , utime = :utime where userid = :userId")
    abstract fun updateUserSummaryName(userId: Long, name: String, utime: Long)

    /**
     * As with every update here, a userid with no row changes nothing and raises no error.
     */
    @Query("update user set onlinestatus = :onlineStatus where userid = :userId")
    abstract fun updateUserOnlineStatus(userId: Long, onlineStatus: Int)

    @Query("update user_summary set onlinestatus = :onlineStatus where userid = :userId")
    abstract fun updateUserSummaryOnlineStatus(userId: Long, onlineStatus: Int)

    @Query("update user set workstatus = :workStatus where userid = :userId")
    abstract fun updateUserWorkStatus(userId: Long, workStatus: String)

    @Query("update user_summary set workstatus = :workStatus where userid = :userId")
    abstract fun updateUserSummaryWorkStatus(userId: Long, workStatus: String)

    @Query("update user set avatar = :avatar where userid = :userId")
    abstract fun updateUserAvatar(userId: Long, avatar: String)

    @Query("update user_summary set avatar = :avatar where userid = :userId")
    abstract fun updateUserSummaryAvatar(userId: Long, avatar: String)

    @Query("update user set status = :status where userid = :userId")
    abstract fun updateUserStatus(userId: Long, status: String)

    /**
     * Arguments come in the order nickName then userId, the reverse of most updates in this DAO.
     */
    @Query("update user set nickname= :nickName where userid = :userId")
    abstract fun updateUserNickName(nickName: String, userId: Long)

    @Query("update user_summary set nickname= :nickName where userid = :userId")
    abstract fun updateUserSummaryNickName(nickName: String, userId: Long)

    @Query("update user set is_external = :isExternal where userid = :userId")
    abstract fun updateUserExternalLabel(userId: Long, isExternal: Int)

    @Query("update user_summary set is_external = :isExternal where userid = :userId")
    abstract fun updateUserSummaryExternalLabel(userId: Long, isExternal: Int)

    @Query("update user_summary set status = :status where userid = :userId")
    abstract fun updateUserSummaryStatus(userId: Long, status: String)

    /**
     * Arguments come in the order remarkName then userId, the same as the nickname updates.
     */
    @Query("update user set remarkname= :remarkName where userid = :userId")
    abstract fun updateUserRemarkName(remarkName: String, userId: Long)

    @Query("update user_summary set remarkname= :remarkName where userid = :userId")
    abstract fun updateUserSummaryRemarkName(remarkName: String, userId: Long)


    /**
     * Summary-only: no method here sets calendar_show on the user table.
     */
    @Query("update user_summary set calendar_show= :calendarShow where userid = :userId")
    abstract fun updateUserSummaryCalendarShow(userId: Long, calendarShow: Boolean)

    /**
     * Summary-only: no method here sets relation on the user table.
     */
    @Query("update user_summary set relation= :relation where userid = :userId")
    abstract fun updateUserSummaryRelation(userId: Long, relation: String)

    /**
     * Deletes every user row; user_summary is cleared separately by clearAppSummary.
     */
    @Query("delete from user")
    abstract fun clearAppInfo()
}
