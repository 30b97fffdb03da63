/*
 * Room DAO for the docs_share_info table that saves a share record and observes the record for one
 * chat, file and sender.
 */
package com.velberia.kim.sdk.docs.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velberia.kim.sdk.docs.db.entity.DocsShareInfoEntity

@Dao
interface DocsDao {
    /**
     * Because the (sender_id, chat_id, file_id) index is unique, saving the same triple again
     * replaces the old row instead of adding a second one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addDocsShareInfo(entity: DocsShareInfoEntity)
    /**
     * The LiveData emits null until a matching row exists.
     */
    @Query("select * from docs_share_info where chat_id=:chatId and file_id=:fileId and sender_id=:senderId")
    fun getDocsShareInfo(chatId: String, fileId: Long, senderId: Long): LiveData<DocsShareInfoEntity?>
}
