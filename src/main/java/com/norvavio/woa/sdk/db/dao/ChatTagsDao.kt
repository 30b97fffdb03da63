package com.norvavio.woa.sdk.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.norvavio.woa.sdk.db.entity.ChatTags

@Dao
interface ChatTagsDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertAll(chatTags: List<ChatTags>)

    @Transaction
    @Query("SELECT * FROM chat_tags WHERE mid = :mid ORDER BY position")
    fun subscribeAllTagsChange(mid: Long): LiveData<List<ChatTags>>

    /**
     * RC exposes only chat_id and tag_id, so the bare mid refers to chat_tags.mid. The GROUP BY
     * collapses the join back to one row per tag, ordered by position.
     */
    @Transaction
    @Query("SELECT * FROM chat_tags" +
            " LEFT JOIN (SELECT chat_id, tag_id FROM chat_tags_relations WHERE mid = :mid) AS RC ON chat_tags.id = RC.tag_id" +
            " WHERE mid = :mid" +
            " GROUP BY chat_tags.id, chat_tags.position, chat_tags.tag_name, chat_tags.i18n_keys, chat_tags.create_at, chat_tags.update_at, chat_tags.mid, chat_tags.unread_count" +
            " ORDER BY chat_tags.position")
    fun subscribeAllTagsRelatedChatsChange(mid: Long): LiveData<List<ChatTags>>

    @Query("SELECT * FROM chat_tags WHERE mid = :mid ORDER BY position")
    fun getAllTags(mid: Long): List<ChatTags>

    @Query("SELECT id FROM chat_tags WHERE mid = :mid")
    fun getAllTagsIds(mid: Long): List<Long>

    /**
     * Counts relation rows even when the chat no longer exists in chat_table.
     */
    @Query("SELECT count(chat_id) FROM chat_tags_relations WHERE mid = :mid AND tag_id = :tagId")
    fun getChatCountOfTag(mid: Long, tagId: Long): Long

    @Query("UPDATE chat_tags SET unread_count = :unreadCount WHERE mid = :mid AND id = :tagId")
    fun updateTagUnreadCount(mid: Long, tagId: Long, unreadCount: Int)

    @Query("UPDATE chat_tags SET tag_name = :tagName WHERE mid = :mid AND id = :tagId")
    fun updateTagName(mid: Long, tagId: Long, tagName: String)

    @Query("UPDATE chat_tags SET position = :newPos WHERE mid = :mid AND id = :tagId")
    fun updateTagPos(mid: Long, tagId: Long, newPos: Int)

    @Query("SELECT COUNT(*) FROM chat_tags WHERE mid = :mid")
    fun getTagsCount(mid: Long): Long

    /**
     * Returns tagId itself when the tag exists.
     */
    @Query("SELECT id FROM chat_tags WHERE mid = :mid AND id = :tagId LIMIT 1")
    fun checkIfContainsTag(mid: Long, tagId: Long): Long

    /**
     * Stores in unread_count the number of tagged chats that have unread messages and are not
     * muted. This is a count of chats, not of messages.
     */
    @Query("UPDATE chat_tags SET unread_count = (SELECT COUNT(chat_id) FROM chat_tags_relations" +
            " WHERE mid = :mid AND tag_id = :tagId" +
            " AND chat_id IN (SELECT id FROM chat_table WHERE mid = :mid AND unread_count > 0 AND is_mute = 0))" +
            " WHERE mid = :mid AND id = :tagId")
    fun syncTagChatAndUnreadCount(mid: Long, tagId: Long)

    /**
     * Runs one UPDATE per tag, all inside a single transaction.
     */
    @Transaction
    fun syncChatAndUnreadCountOfAllTags(mid: Long) {
        for (id in getAllTagsIds(mid)) {
            syncTagChatAndUnreadCount(mid, id)
        }
    }

    /**
     * 获取所有标签的总未读数
     */
    @Query("SELECT SUM(ChatCountOfTags.UNREAD_COUNT) FROM (SELECT *, count(chat_id) AS UNREAD_COUNT FROM chat_tags" +
            " LEFT JOIN" +
            " (SELECT * FROM chat_tags_relations WHERE mid = :mid) AS RC ON chat_tags.id = RC.tag_id" +
            " WHERE id IN (SELECT chat_id FROM chat_table WHERE mid = :mid AND unread_count > 0 AND is_mute = 0)" +
            " GROUP BY chat_tags.id) AS ChatCountOfTags")
    fun getUnreadCountOfTags(mid: Long): LiveData<Long>

    /**
     * 把所有已存在的tags的pos增加count
     */
    @Query("UPDATE chat_tags SET position = position + :count")
    fun increaseExistingTagsPos(count: Int = 1)

    @Query("SELECT tag_name FROM chat_tags WHERE mid = :mid AND id = :tagId LIMIT 1")
    fun getTagName(mid: Long, tagId: Long): String

    @Query("SELECT id FROM chat_tags WHERE mid = :mid AND id = :tagId LIMIT 1")
    fun subscribeTagExisting(mid: Long, tagId: Long): LiveData<Long>

    /**
     * An empty tagIds list deletes every tag of this mid.
     */
    @Query("DELETE FROM chat_tags WHERE mid = :mid AND id NOT IN (:tagIds)")
    fun deleteAllNotIn(mid: Long, tagIds: List<Long>)

    @Query("DELETE FROM chat_tags WHERE mid = :mid")
    fun deleteAll(mid: Long)

    @Query("DELETE FROM chat_tags WHERE mid = :mid AND id = :tagId")
    fun deleteTag(mid: Long, tagId: Long)
}
