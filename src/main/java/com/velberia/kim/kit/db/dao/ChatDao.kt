/*
 * Room DAO over the chat table keyed by chat_id: upserts, lookups, and single-column updates for
 * unread count, name, avatar, relation and the external flag.
 */
package com.velberia.kim.kit.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velberia.kim.kit.db.TableName
import com.velberia.kim.kit.db.entity.ChatEntity

@Dao
interface ChatDao {

    /**
     * REPLACE deletes any existing row with the same key and inserts the new one, so columns not
     * set on the entity are not kept from the old row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertChat(chat: ChatEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertChat(chats: List<ChatEntity>)

    /**
     * Returns null when no chat has this id.
     */
    @Query("select * from ${TableName.CHAT} where chat_id = :chatId ")
    fun findChat(chatId: String): ChatEntity?

    @Query("select * from ${TableName.CHAT} where chat_id in (:chatIds) ")
    fun findChat(chatIds: List<String>): List<ChatEntity>

    /**
     * Newest u_time first, at most count rows.
     */
    @Query("select * from ${TableName.CHAT} order by u_time desc limit :count")
    fun findLatestUpdate(count: Int): List<ChatEntity>

    /**
     * Same query as findUnprocessedCountLiveData, read once on the calling thread.
     */
    @Query("select unprocessed_count from ${TableName.CHAT}  where chat_id = :chatId")
    fun findUnprocessedCount(chatId: String): Int

    /**
     * Each update query touches only the named column and does nothing when chat_id matches no
     * row.
     */
    @Query("update ${TableName.CHAT} set unprocessed_count = :unprocessedCount where chat_id = :chatId")
    fun updateUnprocessedCount(chatId: String, unprocessedCount: Int)

    @Query("update ${TableName.CHAT} set name = :name where chat_id = :chatId")
    fun updateName(chatId: String, name: String)

    @Query("update ${TableName.CHAT} set avatar = :avatar where chat_id = :chatId")
    fun updateAvatar(chatId: String, avatar: String)

    @Query("update ${TableName.CHAT} set relation = :relation where chat_id = :chatId")
    fun updateRelation(chatId: String, relation: String?)

    @Query("update ${TableName.CHAT} set is_external = :is_external where chat_id = :chatId")
    fun updateExternalLabel(chatId: String, is_external: Boolean)

    @Query("select unprocessed_count from ${TableName.CHAT}  where chat_id = :chatId")
    fun findUnprocessedCountLiveData(chatId: String): LiveData<Int>

}
