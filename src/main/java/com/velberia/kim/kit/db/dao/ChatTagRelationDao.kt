/*
 * Room DAO linking chat ids to tag ids: saves links, lists the chats under a tag, removes links
 * per tag or per chat, and counts a chat's tags.
 */
package com.velberia.kim.kit.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velberia.kim.kit.db.TableName
import com.velberia.kim.kit.db.entity.ChatTagRelationEntity

@Dao
interface ChatTagRelationDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveTagRelation(tagRelations: List<ChatTagRelationEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveTagRelation(tagRelation: ChatTagRelationEntity)

    @Query("select chat_id from ${TableName.CHAT_TAG_RELATION} where tag_id = :tagId")
    fun getChatListByTagId(tagId: Long): LiveData<List<String>>

    @Query("select chat_id from ${TableName.CHAT_TAG_RELATION} where tag_id = :tagId")
    fun getChatListByTagIdSync(tagId: Long): List<String>

    /**
     * Clears every chat's link to the tag. The tag row itself is removed through ChatTagDao.
     */
    @Query("delete from ${TableName.CHAT_TAG_RELATION} where tag_id = :tagId")
    fun deleteTag(tagId: Long)

    @Query("delete from ${TableName.CHAT_TAG_RELATION} where tag_id = :tagId and chat_id = :chatId")
    fun removeTag(tagId: Long, chatId: String)

    /**
     * An empty tagIdList matches no row, so nothing is deleted.
     */
    @Query("delete from ${TableName.CHAT_TAG_RELATION} where chat_id = :chatId and tag_id in (:tagIdList)")
    fun removeTag(chatId: String, tagIdList: List<Long>)

    /**
     * Counts only ids still present in the tag table, so links left behind for a deleted tag are
     * not counted. It observes both tables.
     */
    @Query("select count(id) from ${TableName.CHAT_TAG} where id in (select tag_id from ${TableName.CHAT_TAG_RELATION} where chat_id = :chatId)")
    fun getChatTagCount(chatId: String): LiveData<Int>

    @Query("DELETE FROM ${TableName.CHAT_TAG_RELATION}")
    fun deleteAll()

}
