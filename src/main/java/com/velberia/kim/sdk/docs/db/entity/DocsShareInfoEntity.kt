package com.velberia.kim.sdk.docs.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.velberia.kim.api.docs.model.KDocsMessageBean
import com.velberia.kim.api.docs.model.KDocsShareInfo

/**
 * One row per sender, chat and file.
 */
@Entity(
    tableName = "docs_share_info",
    indices = [Index(value = ["sender_id", "chat_id", "file_id"], unique = true)]
)
data class DocsShareInfoEntity(
    @PrimaryKey(autoGenerate = true) var id: Int,
    @ColumnInfo(name = "chat_id") var chatId: String,
    @ColumnInfo(name = "file_id") var fileId: Long,
    @ColumnInfo(name = "sender_id") var senderId: Long,
    @ColumnInfo(name = "shareInfo") var shareInfo: KDocsShareInfo?,
    @ColumnInfo(name = "newShareInfo") var newShareInfo: KDocsMessageBean?
){
    /**
     * Passes id 0 so that Room assigns a new key on insert.
     */
    constructor(
        chatId: String,
        fileId: Long,
        senderId: Long,
        shareInfo: KDocsShareInfo?,
        newShareInfo: KDocsMessageBean?
    ) : this(
        0,
        chatId,
        fileId,
        senderId,
        shareInfo,
        newShareInfo
    )
}
