/*
 * Room DAO for group members keyed by chat_id and user_id: batch removal, single lookup, upserts
 * and a nickname update.
 */
package com.velberia.kim.kit.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velberia.kim.kit.db.TableName
import com.velberia.kim.kit.db.entity.MemberEntity

@Dao
interface MemberDao {

    /**
     * Deletes only the listed users of this chat. Members of other chats with the same user ids
     * stay.
     */
    @Query("delete from ${TableName.MEMBER} where chat_id = :chatId and user_id in(:userIds)")
    fun removeMembers(chatId: String, userIds: List<String>)

    /**
     * Null when the user is not a member of that chat.
     */
    @Query("select * from ${TableName.MEMBER} where chat_id = :chatId and user_id =:userId")
    fun findMember(chatId: String, userId: String): MemberEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMembers(members: List<MemberEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMember(member: MemberEntity)


    @Query("update member set nick_name=:groupNick, utime=:uTime where chat_id=:chatId and user_id=:userId")
    fun updateMemberNickName(chatId : Long, userId : Long, groupNick  : String, uTime : Long)

}
