/*
 * Room entity holding one row per chat message, with the upload's status code and progress, kept
 * unique by the (chat_id, msg_id) index.
 */
package com.velberia.kim.sdk.docs.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "kim_upload_cloud_tab",
    indices = [
        Index(value = arrayOf("chat_id", "msg_id"), unique = true)
    ]
)
class UploadCloudEntity(
    @ColumnInfo(name = "chat_id") val chatId: String,
    @ColumnInfo(name = "msg_id") val msgId: String,
    @ColumnInfo(name = "status") val status: Int,
    @ColumnInfo(name = "progress") val progress: Int
) {
    // Kept out of the constructor so callers can build rows without an id. The default 0 lets
    // SQLite assign the id on insert.
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0;
}
