/*
 * Room DAO for chat tags keyed by id: upserts, full and positioned listings, renames, unread
 * counts, and observable existence and name checks.
 */
package com.velberia.kim.kit.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velberia.kim.kit.db.TableName
import com.velberia.kim.kit.db.entity.ChatTagEntity

@Dao
interface ChatTagDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveTags(tags: List<ChatTagEntity>)

    @Query("SELECT * from ${TableName.CHAT_TAG}")
    fun getAllTags(): LiveData<List<ChatTagEntity>>

    /**
     * Same rows as getAllTags, including tags with position 0 or below, read once.
     */
    @Query("SELECT * from ${TableName.CHAT_TAG}")
    fun getAllTagsSync(): List<ChatTagEntity>

    /**
     * Only tags with position greater than 0, ascending. Tags with position 0 or below never appear here.
     */
    @Query("SELECT * from ${TableName.CHAT_TAG} where position > 0 order by position ASC")
    fun getTagsSync(): List<ChatTagEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveTag(tag: ChatTagEntity)

    /**
     * Removes only the tag row. Its rows in the tag relation table stay until
     * ChatTagRelationDao.deleteTag is called.
     */
    @Query("delete from ${TableName.CHAT_TAG} where id = :tagId")
    fun deleteTag(tagId: Long)

    @Query("update ${TableName.CHAT_TAG} set name = :name where id = :id")
    fun updateTagName(id: Long, name: String)

    /**
     * Does nothing when no tag has tagId.
     */
    @Query("update ${TableName.CHAT_TAG} set unread_count = :unreadCount where id = :tagId")
    fun updateUnreadCount(tagId: Long, unreadCount: Int)

    /**
     * Emits true or false and emits again when the tag table changes, for example after deleteTag.
     */
    @Query("select exists(select 1 from ${TableName.CHAT_TAG} where id = :tagId)")
    fun isTagExist(tagId: Long): LiveData<Boolean>

    @Query("select name from ${TableName.CHAT_TAG} where id = :id")
    fun getTagName(id: Long): LiveData<String>

    @Query("DELETE FROM ${TableName.CHAT_TAG}")
    fun deleteAll()
}
