/*
 * Stores and reads vote choices through Room, returning query results as LiveData that Room
 * refreshes when vote2_table changes.
 */
package com.velberia.kim.sdk.vote2.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface Vote2Dao {
    /**
     * With IGNORE, a row whose key already exists is dropped without an error being thrown.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(entity: Vote2Entity)

    @Query("select * from vote2_table where vote_id = :voteId")
    fun findVoteCount(voteId: Long): LiveData<List<Vote2Entity>>

    @Query("select count(*) from vote2_table where vote_id = :voteId and item_id = :itemId")
    fun findVoteCount(voteId: Long, itemId: String): LiveData<Int>
}
