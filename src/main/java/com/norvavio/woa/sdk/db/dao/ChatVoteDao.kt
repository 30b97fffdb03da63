/*
 * ChatVoteDao records links between chat messages and votes in chat_vote_relation. It reads the
 * rows with vote_action 1 for a vote, and deletes rows for given message ids, keeping those marked
 * as from the server.
 */
package com.norvavio.woa.sdk.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.norvavio.woa.sdk.db.DaoUtil
import com.norvavio.woa.sdk.db.entity.ChatVoteRelationEntity

@Dao
abstract class ChatVoteDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertChatVoteRelation(chatVoteRelationEntity: ChatVoteRelationEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertChatVoteRelationList(chatVoteRelationEntityList: List<@JvmSuppressWildcards ChatVoteRelationEntity>)

    /**
     * Returns only rows with vote_action 1, oldest msg_send_time first.
     */
    @Query("select * from chat_vote_relation where my_mid = :myId and chat_id = :chatId and vote_id = :voteId and vote_action = 1 order by msg_send_time")
    abstract fun getAllCreateActionMsgIds(myId: Long, chatId: Long, voteId: Long): List<ChatVoteRelationEntity>

    /**
     * Hands msgIds to DaoUtil.executeBranch, whose lambda runs the delete on each id list it
     * passes in. Only rows with from_server = 0 are removed.
     */
    open fun deleteAllCache(msgIds: List<Long>) {
        DaoUtil.executeBranch(msgIds) {
            deleteAllCacheInner(it)
        }
    }

    @Query("delete from chat_vote_relation where msg_id in (:msgIds) and from_server = 0")
    protected abstract fun deleteAllCacheInner(msgIds: List<Long>)
}
