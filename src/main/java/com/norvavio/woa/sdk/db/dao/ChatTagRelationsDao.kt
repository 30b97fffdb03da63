/*
 * ChatTagRelationsDao stores links between chats and tags for each account mid in
 * chat_tags_relations. It answers both directions: chats of a tag by joining chat_table, and tags
 * of a chat by joining chat_tags. Counts come as plain values or as LiveData that re-emits when
 * the queried tables change. Inserts ignore conflicts. Deletes work by relation, chat, tag or
 * account, and can also keep only a given set of tags.
 */
package com.norvavio.woa.sdk.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.norvavio.woa.sdk.db.entity.ChatModel
import com.norvavio.woa.sdk.db.entity.ChatTagRelations
import com.norvavio.woa.sdk.db.entity.ChatTags

@Dao
interface ChatTagRelationsDao {

    /**
     * A row that conflicts with an existing key is skipped and the existing row is kept; the list
     * insert does the same for each row.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertOne(relation: ChatTagRelations)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertAll(relations: List<ChatTagRelations>)

    /**
     * The LEFT JOIN combined with IS NOT NULL returns only chats linked to tagId. chat_table is
     * limited by mid both directly and through the relation subquery.
     */
    @Transaction
    @Query("SELECT * FROM chat_table" +
            " LEFT JOIN (SELECT chat_id AS TAG_CHAT_ID FROM chat_tags_relations WHERE mid = :mid AND tag_id = :tagId) AS TAG ON id = TAG_CHAT_ID" +
            " WHERE TAG_CHAT_ID IS NOT NULL AND mid = :mid")
    fun subscribeChatsOfTag(mid: Long, tagId: Long): LiveData<List<ChatModel>>

    @Query("SELECT chat_id FROM chat_tags_relations WHERE mid = :mid AND tag_id = :tagId")
    fun findChatsOfTag(mid: Long, tagId: Long): List<Long>

    /**
     * The INNER JOIN on both tag id and mid drops relations whose tag has no row in chat_tags for
     * the same account.
     */
    @Query("SELECT chat_tags.* FROM chat_tags_relations " +
            "INNER JOIN chat_tags ON chat_tags_relations.tag_id = chat_tags.id AND chat_tags_relations.mid = chat_tags.mid " +
            "WHERE chat_tags_relations.mid = :mid AND chat_tags_relations.chat_id = :chatId")
    fun findTagsOfChat(mid: Long, chatId: Long): List<ChatTags>

    /**
     * Selects mid itself, so a found relation returns the same mid that was passed in.
     */
    @Query("SELECT mid FROM chat_tags_relations WHERE mid = :mid AND tag_id = :tagId AND chat_id = :chatId")
    fun checkIfContainsRelation(mid: Long, tagId: Long, chatId: Long): Long

    @Query("DELETE FROM chat_tags_relations WHERE mid = :mid AND tag_id = :tagId AND chat_id = :chatId")
    fun delete(mid: Long, tagId: Long, chatId: Long)

    @Query("DELETE FROM chat_tags_relations WHERE mid = :mid AND chat_id = :chatId")
    fun delete(mid: Long, chatId: Long)

    @Query("DELETE FROM chat_tags_relations WHERE mid = :mid AND tag_id = :tagId AND chat_id = :chatId")
    fun deleteChat(mid: Long, tagId: Long, chatId: Long)

    /**
     * Counts only relations whose chat also exists in chat_table, so it can be smaller than the
     * size of findChatsOfTag for the same tag.
     */
    @Query("SELECT count(id) FROM chat_table WHERE mid = :mid AND id IN (SELECT chat_id FROM chat_tags_relations WHERE mid = :mid AND tag_id = :tagId)")
    fun getChatCountOfTag(mid: Long, tagId: Long): Long

    @Query("SELECT count(id) FROM chat_table WHERE mid = :mid AND id IN (SELECT chat_id FROM chat_tags_relations WHERE mid = :mid AND tag_id = :tagId)")
    fun subscribeChatCountOfTag(mid: Long, tagId: Long): LiveData<Long>

    /**
     * Counts relation rows directly, whether or not the tag exists in chat_tags.
     */
    @Query("SELECT COUNT(*) FROM chat_tags_relations WHERE mid =:mid AND chat_id = :chatId")
    fun subscribeTagCountOfChat(mid: Long, chatId: Long): LiveData<Long>

    /**
     * tagIds lists the tags to keep; every relation of this mid with any other tag is removed.
     */
    @Transaction
    @Query("DELETE FROM chat_tags_relations WHERE mid = :mid AND tag_id NOT IN (:tagIds)")
    fun deleteAllNotIn(mid: Long, tagIds: List<Long>)

    @Query("DELETE FROM chat_tags_relations WHERE mid = :mid")
    fun deleteAll(mid: Long)

    /**
     * Runs one delete per relation inside a single transaction, so an exception partway through
     * rolls back the earlier deletes.
     */
    @Transaction
    fun deleteAll(chatTagRelations: List<ChatTagRelations>) {
        for (relations in chatTagRelations) {
            delete(relations.mid, relations.tagId, relations.chatId)
        }
    }

    @Transaction
    @Query("DELETE FROM chat_tags_relations WHERE mid = :mid AND tag_id = :tagId")
    fun deleteTag(mid: Long, tagId: Long)

    /**
     * LiveData form of findTagsOfChat, with the same join and the same rules.
     */
    @Transaction
    @Query("SELECT chat_tags.* FROM chat_tags_relations " +
            "INNER JOIN chat_tags ON chat_tags_relations.tag_id = chat_tags.id AND chat_tags_relations.mid = chat_tags.mid " +
            "WHERE chat_tags_relations.mid = :mid AND chat_tags_relations.chat_id = :chatId")
    fun subscribeTagsOfChat(mid: Long, chatId: Long): LiveData<List<ChatTags>>
}
