/*
 * Room row and Gson model recording, per id, the mention value, read sequence and read state for
 * an account's chat. Lint limits readType to the four ReadType constants, and it starts as unread.
 */
package com.norvavio.woa.sdk.db.entity

import androidx.annotation.IntDef
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "chat_mention_me_relative")
class ChatMentionMeRelative {
    /**
     * The primary key comes with the data and is never generated, so two rows cannot share an id.
     */
    @PrimaryKey(autoGenerate = false)
    @SerializedName("id")
    var id = 0L
    @ColumnInfo(name = "mid")
    @SerializedName("mid")
    var mid = 0L
    @ColumnInfo(name = "chat_id")
    @SerializedName("chat_id")
    var chatId = 0L
    @ColumnInfo(name = "mention")
    @SerializedName("mention")
    var mention = 0
    /**
     * Stored in the read_seq column and serialized as read_seq, despite the field name.
     */
    @ColumnInfo(name = "read_seq")
    @SerializedName("read_seq")
    var readSeqNs = 0L
    @ColumnInfo(name = "read_type")
    @SerializedName("read_type")
    /** 已读状态  */
    @ReadType
    var readType = READ_TYPE_UNREAD


    companion object{
        /** 已读状态  */
        const val READ_TYPE_READ = 0
        /** 临时已读状态  */
        const val READ_TYPE_TEMP_READ = 1
        /** 未读状态  */
        const val READ_TYPE_UNREAD = 2
        /** 临时撤回状态  */
        const val READ_TYPE_TEMP_RECALL = 3

        @IntDef(READ_TYPE_READ, READ_TYPE_TEMP_READ, READ_TYPE_UNREAD, READ_TYPE_TEMP_RECALL)
        annotation class ReadType
    }


}
