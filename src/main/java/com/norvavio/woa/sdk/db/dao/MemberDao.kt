/*
 * MemberDao manages chat member rows in chat_members_table, scoped by account mid and chatId.
 * Reads come as plain lists, nullable single rows, counts or LiveData, and map to three row types.
 * Methods that take a user id list (findMemberIds, findMembers, findMembersLiveData,
 * updateRoleBatch) pass it to a DaoUtil helper whose lambda runs a protected IN-list query on the
 * lists it receives. Role filters splice the CHAT_ROLE_* constants into the SQL at compile time.
 */
package com.norvavio.woa.sdk.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.norvavio.woa.sdk.db.DaoUtil
import com.norvavio.woa.sdk.db.entity.MemberEntity
import com.norvavio.woa.sdk.db.entity.MemberModel
import com.norvavio.woa.sdk.db.entity.MemberUserModel

@Dao
abstract class MemberDao {

    /**
     * A conflicting row is replaced whole, so fields missing from the new entity overwrite stored
     * ones.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(memberEntities: List<MemberEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(member: MemberEntity)

    /**
     * 获取某个人的所有群成员(userId为成员id)
     */
    @Query("SELECT * FROM  chat_members_table WHERE mid = :mid AND userId = :userId")
    abstract fun findAllChat(mid: Long, userId: Long): List<MemberEntity>

    /**
     * Removes the members of one chat only; deleteAllCache clears every chat of the account.
     */
    @Query("DELETE FROM chat_members_table WHERE  chatId = (:chatId) AND mid = :mId")
    abstract fun deleteAll(mId: Long, chatId: Long)

    @Query("DELETE FROM chat_members_table WHERE mid = :mid")
    abstract fun deleteAllCache(mid: Long)

    @Query("DELETE FROM chat_members_table WHERE chatId = :chatId AND userId = :userId AND mid = :mId")
    abstract fun delete(mId: Long, chatId: Long, userId: Long)

    /**
     * Returns the subset of userIds that are members of the chat. Example: given [1, 2, 3] with
     * rows for 1 and 3, the result holds 1 and 3. The helper's result is returned as is.
     */
    @Transaction
    open fun findMemberIds(mid: Long, chatId: Long, userIds: List<Long>?): List<Long> {
        return DaoUtil.executeBranchWithResult(userIds) { limitList: List<Long> ->
            findMemberIdsInner(mid, chatId, limitList)
        }
    }

    @Query("SELECT userId FROM chat_members_table WHERE mid = :mid AND chatId = :chatId AND userId IN (:userIds)")
    protected abstract fun findMemberIdsInner(mid: Long, chatId: Long, userIds: List<Long>): List<Long>

    /**
     * Returns null when the user has no row in this chat.
     */
    @Query("SELECT * FROM chat_members_table WHERE mid = :mId AND chatId = :chatId AND userId = :uId")
    abstract fun findMember(mId: Long, chatId: Long, uId: Long): MemberEntity?

    @Query("SELECT * FROM chat_members_table WHERE mid = :mid AND chatId = :chatId")
    abstract fun loadChatMembers(mid: Long, chatId: Long): LiveData<List<MemberModel>>

    /**
     * Same rows as loadChatMembers, but mapped to MemberUserModel.
     */
    @Query("SELECT * FROM chat_members_table WHERE mid = :mid AND chatId = :chatId")
    abstract fun loadChatMembersWithoutChat(mid: Long, chatId: Long): LiveData<List<MemberUserModel>>

    /**
     * LIMIT offset, size is SQLite paging. Offset 20 with size 10 gives the 21st to 30th rows, and
     * with no ORDER BY the row order is not fixed.
     */
    @Query("SELECT * FROM chat_members_table WHERE mid = :mid AND chatId = :chatId LIMIT :pageOffset, :pageSize")
    abstract fun loadChatMembers(mid: Long, chatId: Long, pageOffset: Long, pageSize: Int): LiveData<List<MemberModel>>

    @Query("SELECT * FROM chat_members_table WHERE mid = :mid AND chatId = :chatId")
    abstract fun loadChatMembersCommon(mid: Long, chatId: Long): List<MemberModel>

    @Query("SELECT * FROM chat_members_table WHERE mid = :mid AND chatId = :chatId")
    abstract fun loadChatMembersEntityCommon(mid: Long, chatId: Long): List<MemberEntity>

    @Query("SELECT * FROM chat_members_table WHERE mid = :mid AND chatId = :chatId")
    abstract fun loadChatMembersCommonWithoutChat(mid: Long, chatId: Long): List<MemberUserModel>

    @Query("SELECT count(*) FROM chat_members_table WHERE mid = :mid AND chatId = :chatId")
    abstract fun loadChatMembersCount(mid: Long, chatId: Long): Int

    @Query("SELECT count(*) FROM chat_members_table WHERE mid = :mid AND chatId = :chatId")
    abstract fun loadChatMembersCountLiveData(mid: Long, chatId: Long): LiveData<Int>

    /**
     * Returns a list even though it matches at most the rows for one user in one chat.
     */
    @Query("SELECT * FROM chat_members_table WHERE mid = :mid AND chatId = :chatId AND userId = :userId")
    abstract fun loadChatMember(mid: Long, chatId: Long, userId: Long): List<MemberModel?>

    @Query("SELECT * FROM chat_members_table WHERE mid = :mid AND chatId = :chatId AND userId = :userId")
    abstract fun loadChatMemberLiveData(mid: Long, chatId: Long, userId: Long): LiveData<MemberModel>

    @Query("SELECT * FROM chat_members_table WHERE mid = :mid AND chatId = :chatId AND userId = :userId")
    abstract fun loadChatMemberLiveDataWithoutChat(mid: Long, chatId: Long, userId: Long): LiveData<MemberUserModel>

    /**
     * The role value is a compile-time constant spliced into the SQL string, as annotation
     * arguments require.
     */
    @Query("SELECT * FROM chat_members_table WHERE mid = :mid AND chatId = :chatId AND role = $CHAT_ROLE_MASTER")
    abstract fun loadGroupMaster(mid: Long, chatId: Long): LiveData<MemberModel>

    @Query("SELECT * FROM chat_members_table WHERE mid = :mid AND chatId = :chatId AND role = $CHAT_ROLE_MASTER")
    abstract fun loadGroupMasterCommon(mid: Long, chatId: Long): MemberModel?

    @Query("SELECT * FROM chat_members_table WHERE mid = :mid AND chatId = :chatId AND role = $CHAT_ROLE_ADMIN")
    abstract fun loadGroupAdminCommon(mid: Long, chatId: Long): List<MemberModel>

    /**
     * Filters by chatId and by userId equal to mid, not by the mid column, so it reads the
     * account's own role row.
     */
    @Query("SELECT role FROM chat_members_table WHERE chatId = :chatId AND userId = :mid")
    abstract fun loadMyGroupRole(chatId: Long, mid: Long): LiveData<Int>

    @Query("SELECT role FROM chat_members_table WHERE chatId = :chatId AND userId = :mid")
    abstract fun loadMyGroupRoleCommon(chatId: Long, mid: Long): Int

    /**
     * Role writes for the id list run inside one transaction, so an exception in any part rolls
     * back the others.
     */
    @Transaction
    open fun updateRoleBatch(mid: Long, chatId: Long, userIds: List<Long>?, role: Int) {
        DaoUtil.executeBranch(userIds) { limitList: List<Long> ->
            updateRoleBatchInner(mid, chatId, limitList, role)
        }
    }

    @Query("UPDATE chat_members_table SET role = :role WHERE mid = :mid AND chatId = :chatId AND userId IN (:userIds)")
    protected abstract fun updateRoleBatchInner(mid: Long, chatId: Long, userIds: List<Long>, role: Int)

    @Query("UPDATE chat_members_table SET role = :role WHERE mid = :mid AND chatId = :chatId AND userId = :userId")
    abstract fun updateRole(mid: Long, chatId: Long, userId: Long, role: Int)

    /**
     * Also writes lastEventTimeStamp, so the nickname and its event time change together.
     */
    @Query("UPDATE chat_members_table SET groupNick = :groupNick, lastEventTimeStamp = :uTime WHERE mid = :mid AND chatId = :chatId AND userId = :userId")
    abstract fun updateMemberNickName(mid: Long, chatId: Long, userId: Long, groupNick: String, uTime: Long)

    /**
     * Updates this user's status in every chat of the account.
     */
    @Query("UPDATE chat_members_table SET status = :status WHERE mid = :mid AND userId = :userId")
    abstract fun updateMemberStatus(mid: Long, userId: Long, status: String)


    @Query("UPDATE chat_members_table SET onlineStatus = :onLineStatus WHERE mid = :mid AND chatId = :chatId AND userId = :userId")
    abstract fun updateOnlineStatus(mid: Long, chatId: Long, userId: Long, onLineStatus: Int)

    /**
     * Has no mid or chatId filter, so every row of this userId is updated in every account and
     * chat.
     */
    @Query("UPDATE chat_members_table SET onlineStatus = :onLineStatus WHERE userId = :userId")
    abstract fun updateOnlineStatusOfUser(userId: Long, onLineStatus: Int)

    open fun findMembersLiveData(mid: Long, chatId: Long, userIds: List<Long>?): LiveData<List<MemberModel>> {
        return DaoUtil.executeBranchWithLiveData(userIds) { limitList: List<Long> ->
            findMembersLiveDataInner(mid, chatId, limitList)
        }
    }

    @Transaction
    @Query("SELECT * FROM chat_members_table WHERE mid = :mid AND chatId = :chatId AND userId IN (:userIds)")
    protected abstract fun findMembersLiveDataInner(mid: Long, chatId: Long, userIds: List<Long>): LiveData<List<MemberModel>>

    /**
     * Synchronous form of findMembersLiveData; the helper's result is returned as is.
     */
    open fun findMembers(mid: Long, chatId: Long, userIds: List<Long>?): List<MemberModel> {
        return DaoUtil.executeBranchWithResult(userIds) { limitList: List<Long> ->
            findMembersInner(mid, chatId, limitList)
        }
    }

    @Transaction
    @Query("SELECT * FROM chat_members_table WHERE mid = :mid AND chatId = :chatId AND userId IN (:userIds)")
    protected abstract fun findMembersInner(mid: Long, chatId: Long, userIds: List<Long>): List<MemberModel>

}
