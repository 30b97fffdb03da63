/*
 * Updates a user's group nickname in group_nick_name_table for one chat.
 */
package com.norvavio.woa.sdk.db.dao

import androidx.room.Dao
import androidx.room.Query

@Dao
interface GroupNickNameDao {
    @Query("update group_nick_name_table set group_nick_name = :groupNick where chatId = :chatId and userId = :userId")
    fun updateUserGroupNick(chatId: Long, userId: Long, groupNick: String)

}
