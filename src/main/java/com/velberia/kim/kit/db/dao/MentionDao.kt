/*
 * Room DAO for mention records: upserts, an observable list with the highest read_seq first, the
 * distinct chats that have mentions, and clearing all or only old rows.
 */
package com.velberia.kim.kit.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velberia.kim.kit.db.TableName
import com.velberia.kim.kit.db.entity.MentionEntity

@Dao
interface MentionDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveMention(entity: MentionEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveMentions(entities: List<MentionEntity>)

    /**
     * Ordered by read_seq descending and emitted again on any change to the mention table.
     */
    @Query("select * from ${TableName.MENTION} order by read_seq desc" )
    fun getMentions(): LiveData<List<MentionEntity>>

    /**
     * Each chat id appears once, however many mentions it has.
     */
    @Query("select distinct chat_id from ${TableName.MENTION}")
    fun getMentionChatIds(): List<String>

    /**
     * Removes every mention. clearDailyOver24H below removes only rows whose read_seq is more than
     * 86400000 below now; for example, now=100000000 keeps rows with read_seq of 13600000 and up.
     */
    @Query("DELETE FROM ${TableName.MENTION}")
    fun deleteAll()

    /**
     * 清除超过24小时的@消息
     */
    @Query("DELETE FROM ${TableName.MENTION} where read_seq < (:now - 86400000)")
    fun clearDailyOver24H(now: Long)
}
