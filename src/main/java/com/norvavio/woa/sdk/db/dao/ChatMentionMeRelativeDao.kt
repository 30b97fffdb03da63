/*
 * ChatMentionMeRelativeDao manages, for each account mid, rows that link a chat to a message that
 * mentions or replies to that account. Each row carries read_tag, mention_count and msg_send_time.
 * Writes insert rows, update read_tag or mention_count, and delete rows by chat, by read_tag or by
 * age. Reads return counts of distinct chats, chat ids, or chats joined with chat_table.
 * getAllRelativeChatsSafely picks one of two query paths by chat count, and the second path runs
 * through DaoUtil.
 */
package com.norvavio.woa.sdk.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.norvavio.woa.sdk.db.DaoUtil
import com.norvavio.woa.sdk.db.entity.ChatMentionMeRelative
import com.norvavio.woa.sdk.db.entity.ChatModel

@Dao
interface ChatMentionMeRelativeDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(chatMentionMeRelative: ChatMentionMeRelative)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(chatMentionMeRelative: List<ChatMentionMeRelative>)

    /**
     * Returns every row for this mid and chat, whatever its read_tag.
     */
    @Query("SELECT * FROM  chat_mention_and_reply_me_relative_table" +
            " WHERE mid = :mid AND chat_id = :chatId")
    fun getFromUnreadAndRecall(mid: Long, chatId: Long): List<ChatMentionMeRelative>

    /**
     * Only rows sent at or before readSeqNs whose read_tag is not ignoreReadType are set to
     * readType. Example: with readSeqNs 500, a row sent at 400 is updated and a row sent at 600 is
     * not.
     */
    @Query("UPDATE chat_mention_and_reply_me_relative_table SET read_tag = :readType WHERE read_tag <> :ignoreReadType AND mid = :mid AND chat_id = :chatId AND msg_send_time <= :readSeqNs")
    fun markRead(mid: Long, chatId: Long, readSeqNs: Long,
                 @ChatMentionMeRelative.Companion.ReadType readType: Int,
                 @ChatMentionMeRelative.Companion.ReadType ignoreReadType: Int)

    /**
     * Counts distinct chats, not rows. Three rows spread over two chats give 2.
     */
    @Query("SELECT count(*) FROM (SELECT chat_id FROM chat_mention_and_reply_me_relative_table WHERE mid = :mid GROUP BY chat_id)")
    fun getTotalCount(mid: Long): Long

    /**
     * Same count of distinct chats, but only over rows whose read_tag equals readType.
     */
    @Query("SELECT count(*) FROM (SELECT chat_id FROM chat_mention_and_reply_me_relative_table WHERE mid = :mid AND read_tag = :readType GROUP BY chat_id)")
    fun getTotalCount(mid: Long, @ChatMentionMeRelative.Companion.ReadType readType: Int): Long

    @Query("SELECT chat_id FROM chat_mention_and_reply_me_relative_table WHERE mid = :mid GROUP BY chat_id")
    fun getAllChatIds(mid: Long): List<Long>

    @Query("SELECT chat_id FROM chat_mention_and_reply_me_relative_table WHERE mid = :mid AND read_tag = :readType GROUP BY chat_id")
    fun getAllChatIds(mid: Long, @ChatMentionMeRelative.Companion.ReadType readType: Int): List<Long>

    /**
     * GROUP BY collapses each chat to one row, ordered by msg_send_time descending. The LEFT JOIN
     * keeps a chat even when chat_table has no row for it, in which case its chat columns come
     * back null.
     */
    @Query("SELECT * FROM (SELECT chat_id, read_tag  FROM chat_mention_and_reply_me_relative_table" +
            " WHERE mid = :mid GROUP BY chat_id ORDER BY msg_send_time DESC) AS T" +
            " LEFT JOIN (SELECT * FROM chat_table) AS C ON T.chat_id = C.id")
    fun getRelativeChats(mid: Long): List<ChatModel>


    @Query("SELECT * FROM (SELECT chat_id, read_tag  FROM chat_mention_and_reply_me_relative_table" +
            " WHERE mid = :mid AND read_tag = :readType GROUP BY chat_id ORDER BY msg_send_time DESC) AS T" +
            " LEFT JOIN (SELECT * FROM chat_table) AS C ON T.chat_id = C.id")
    fun getRelativeChats(mid: Long, @ChatMentionMeRelative.Companion.ReadType readType: Int): List<ChatModel>

    /**
     * Same as getRelativeChats(mid), but limited to the given chatIds. getAllRelativeChatsSafely
     * calls it for each id list that DaoUtil passes in.
     */
    @Query("SELECT * FROM (SELECT chat_id, read_tag  FROM chat_mention_and_reply_me_relative_table" +
            " WHERE mid = :mid AND chat_id IN (:chatIds) GROUP BY chat_id ORDER BY msg_send_time DESC) AS T" +
            " LEFT JOIN (SELECT * FROM chat_table) AS C ON T.chat_id = C.id")
    fun getRelativeChats(mid: Long, chatIds: List<Long>): List<ChatModel>

    /**
     * With fewer than 900 distinct chats, one query returns everything. From 900 up, all chat ids
     * are fetched first and handed to DaoUtil.executeBranchWithResult, which runs the IN-list
     * query on the lists it passes in. Example: 899 chats uses the single query; 900 takes the id
     * path.
     */
    fun getAllRelativeChatsSafely(mid: Long): List<ChatModel> {
        val chatCount = getTotalCount(mid)
        return if (chatCount < 900L) {
            getRelativeChats(mid)
        } else {
            val chatIds = getAllChatIds(mid)
            DaoUtil.executeBranchWithResult(chatIds) { subSet: List<Long> -> getRelativeChats(mid, subSet) }
        }
    }

    /**
     * Has no GROUP BY, unlike getRelativeChats, so a chat with several rows appears once for each
     * row. The LiveData emits again when the queried tables change.
     */
    @Query("SELECT * FROM (SELECT chat_id, read_tag  FROM chat_mention_and_reply_me_relative_table" +
            " WHERE mid = :mid ORDER BY msg_send_time DESC) AS T" +
            " LEFT JOIN (SELECT * FROM chat_table) AS C ON T.chat_id = C.id")
    fun subscribeRelativeChats(mid: Long): LiveData<List<ChatModel>>

    @Query("SELECT * FROM chat_mention_and_reply_me_relative_table WHERE mid = :mid ORDER BY msg_send_time")
    fun getAll(mid: Long): List<ChatMentionMeRelative>

    @Query("SELECT * FROM chat_mention_and_reply_me_relative_table WHERE mid = :mid ORDER BY msg_send_time")
    fun subscribeAll(mid: Long): LiveData<List<ChatMentionMeRelative>>

    /**
     * LIMIT 1 reads mention_count from a single row, even if the chat has several.
     */
    @Query("SELECT mention_count FROM (SELECT mention_count FROM chat_mention_and_reply_me_relative_table WHERE mid = :mid AND chat_id = :chatId LIMIT 1) AS C")
    fun getMention(mid: Long, chatId: Long): Int

    /**
     * Writes the same count into every row of this chat for this mid.
     */
    @Query("UPDATE chat_mention_and_reply_me_relative_table SET mention_count = :mention WHERE mid = :mid AND chat_id = :chatId")
    fun setMention(mid: Long, chatId: Long, mention: Int)

    /**
     * Subtracts 1 from every matching row, and the query sets no lower bound, so a count of 0
     * becomes -1.
     */
    @Query("UPDATE chat_mention_and_reply_me_relative_table SET mention_count = mention_count - 1 WHERE mid = :mid AND chat_id = :chatId")
    fun decreaseMention(mid: Long, chatId: Long)

    /**
     * Deletes only rows whose system_message_id is -100; other rows of the chat remain.
     */
    @Query("DELETE FROM chat_mention_and_reply_me_relative_table WHERE mid = :mid AND chat_id = :chatId AND system_message_id = -100")
    fun deleteRelative(mid: Long, chatId: Long)

    @Query("DELETE FROM chat_mention_and_reply_me_relative_table WHERE mid = :mid AND chat_id = :chatId AND system_message_id = -100 AND read_tag = :readType")
    fun deleteRelative(mid: Long, chatId: Long, readType: Int)

    /**
     * Removes rows with read_tag 3, the value resetAllTempStatus turns back to 1, that were sent
     * before nowNs.
     */
    @Query("DELETE FROM chat_mention_and_reply_me_relative_table WHERE mid = :mid AND msg_send_time < :nowNs AND read_tag = 3")
    fun deleteAllOutDateRelatives(mid: Long, nowNs: Long)


    /**
     * Deletes, across all chats of mid, only rows whose system_message_id is -100.
     */
    @Query("DELETE FROM chat_mention_and_reply_me_relative_table WHERE mid = :mid AND system_message_id = -100")
    fun deleteAll(mid: Long)

    @Query("DELETE FROM chat_mention_and_reply_me_relative_table WHERE mid = :mid AND system_message_id = -100 AND read_tag = :readType")
    fun deleteAll(mid: Long, readType: Int)

    /**
     * Reads read_tag from one row of the chat; when rows differ, which one is returned is not
     * fixed by any ORDER BY.
     */
    @Query("SELECT read_tag FROM chat_mention_and_reply_me_relative_table WHERE mid = :mid AND chat_id = :chatId LIMIT 1")
    fun getReadType(mid: Long, chatId: Long): Int

    /**
     * 重置所有的临时状态
     */
    @Query("UPDATE chat_mention_and_reply_me_relative_table SET read_tag = 1 WHERE mid = :mid AND read_tag = 3")
    fun resetAllTempStatus(mid: Long)
}
