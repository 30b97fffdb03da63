/*
 * Room DAO over kim_upload_cloud_tab, which tracks each message's upload status code and progress.
 * Rows are written with replace semantics and read by chat and message id, either once or as
 * observable LiveData, or in bulk by status code.
 */
package com.velberia.kim.sdk.docs.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velberia.kim.sdk.docs.db.entity.UploadCloudEntity

@Dao
interface UploadCloudDao {

    /**
     * The unique (chat_id, msg_id) index makes a later insert for the same message overwrite its
     * earlier row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: UploadCloudEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: List<UploadCloudEntity>)

    /**
     * Blocking one-shot read of the same row that the LiveData overload below observes.
     */
    @Query("SELECT * FROM kim_upload_cloud_tab WHERE chat_id = :chatId AND msg_id = :msgId")
    fun findUploadCloudStatusCommon(chatId: String, msgId: String) : UploadCloudEntity

    @Query("SELECT * FROM kim_upload_cloud_tab WHERE chat_id = :chatId AND msg_id = :msgId")
    fun findUploadCloudStatus(chatId: String, msgId: String) : LiveData<UploadCloudEntity>

    /**
     * Returns an empty list when no row has this status.
     */
    @Query("SELECT * FROM kim_upload_cloud_tab WHERE status = :status")
    fun findUploadCloudStatus(status: Int): List<UploadCloudEntity>


}
