/*
 * Room DAO for message content rows: batch upsert, and lookups by message ids with or without a
 * chat filter. The public find methods pass the id list to KDaoUtil.executeBranchWithResult, which
 * calls the deprecated Inner query with the list it hands to the block and returns what it
 * produces.
 */
package com.velberia.kim.kit.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velberia.kim.kit.db.KDaoUtil
import com.velberia.kim.kit.db.TableName
import com.velberia.kim.kit.db.entity.MessageContentEntity

@Dao
interface MessageContentDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMessages(messages: List<MessageContentEntity>)

    @Deprecated(message = "使用 findMessageContents(chatId: String, msgIds: List<String>)")
    @Query("select * from ${TableName.MESSAGE_CONTENT} where chat_id = :chatId and msg_id in( :msgIds )")
    fun findMessageContentsInner(chatId: String, msgIds: List<String>): List<MessageContentEntity>

    /**
     * @param chatId 所属会话 id
     * @param msgIds 待查询消息 id 集合
     * @return 查询消息内容集合
     */
    fun findMessageContents(chatId: String, msgIds: List<String>): List<MessageContentEntity> {
        // Filtering by chat_id as well as msg_id excludes contents with the same message id in
        // another chat.
        return KDaoUtil.executeBranchWithResult(msgIds) {
            findMessageContentsInner(chatId, it) ?: listOf()
        }
    }

    @Query("select * from ${TableName.MESSAGE_CONTENT} where msg_id in( :msgId )")
    @Deprecated(message = "使用 findMessageContents(msgIds: List<String>)")
    fun findMessageContentsInner(msgId: List<String>): List<MessageContentEntity>

    /**
     * @return 查询消息内容集合
     */
    fun findMessageContents(msgIds: List<String>): List<MessageContentEntity> {
        // Passes a mutable copy of msgIds rather than the list itself.
        return KDaoUtil.executeBranchWithResult(msgIds.toMutableList()) {
            findMessageContentsInner(it) ?: listOf()
        }
    }

}
