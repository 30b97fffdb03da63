/*
 * Join row linking a chat to a tag for one account, so that tags and chats form a many-to-many
 * relation.
 */
package com.norvavio.woa.sdk.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import com.google.gson.annotations.SerializedName

/**
 * @Description: 标签聊天条目，与 ChatTags 构成多对多的关系
 */
@Entity(
    tableName = "chat_tag_relations",
    primaryKeys = ["mid", "tag_id", "chat_id"],
    indices = [Index(value = ["tag_id"])])
/**
 * The key is mid, tag_id and chat_id together, so a chat appears in a tag at most once per
 * account. The id field is not part of the key, and the tag_id index serves lookups by tag alone.
 */
class ChatTagRelations {
    /**
     * 标签条目 ID
     */
    @ColumnInfo(name = "id")
    var id : Long = 0

    /**
     * 用于鉴别帐号
     */
    @ColumnInfo(name = "mid")
    @SerializedName("mid")
    var mid : Long = 0

    /**
     * 该条目对应的聊天 ID
     */
    @ColumnInfo(name = "chat_id")
    @SerializedName("chat_id")
    var chatId : Long = 0

    /**
     * 该条目对应的分组 ID
     */
    @ColumnInfo(name = "tag_id")
    @SerializedName("tag_id")
    var tagId : Long = 0

}
