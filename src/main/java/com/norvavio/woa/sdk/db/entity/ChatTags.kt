/*
 * A tag group of chats for one account, with its name, chat and unread counts, and its selection,
 * position and visibility flags; Room and Gson share the column names. Equality and hashing use
 * only the account, tag id and name.
 */
package com.norvavio.woa.sdk.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import java.util.Objects

/**
 * @Description: 标签分组
 * 标签分组（ChatTags）-聊天条目（ChatTagRelations）- 聊天（Chat）是多对多的关系
 */
@Entity(
    tableName = "chat_tags",
)
class ChatTags {
    /**
     * 分组 ID
     */
    @ColumnInfo(name = "id")
    @SerializedName("id")
    var id : Long = 0

    /**
     * 用于鉴别帐号
     */
    @ColumnInfo(name = "mid")
    @SerializedName("mid")
    var mid : Long = 0

    /**
     * tag_id alone is the primary key, so two rows with the same tag id cannot coexist, even under
     * different mid values.
     */
    @ColumnInfo(name = "tag_id", index = true)
    @PrimaryKey(autoGenerate = false)
    @SerializedName("tag_id")
    var tagId : Long = 0

    /**
     * 分组名
     */
    @ColumnInfo(name = "name")
    @SerializedName("name")
    var name: String = ""

    /**
     * 分组对应的聊天数量
     */
    @ColumnInfo(name = "chat_count")
    @SerializedName("chat_count")
    var chatCount: Int = 0

    /**
     * 分组对应的聊天未读数量
     */
    @ColumnInfo(name = "unread_count")
    @SerializedName("unread_count")
    var unreadCount: Int = 0

    /**
     * 是否选中
     */
    @ColumnInfo(name = "is_select")
    @SerializedName("is_select")
    var isSelected: Boolean = false

    @ColumnInfo(name = "pos")
    @SerializedName("pos")
    var pos = 0

    /**
     * 是否展示该分组
     */
    @ColumnInfo(name = "is_show")
    @SerializedName("is_show")
    var isShow: Boolean = true

    /**
     * Hashes the same three fields that equals compares, so equal tags always produce the same
     * hash.
     */
    override fun hashCode(): Int {
        return Objects.hash(mid, tagId, name)
    }

    /**
     * Counts, selection, pos and visibility are ignored. Two tags that differ only in unreadCount
     * compare equal, so change detection based on equals will not see such updates.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is ChatTags) return false
        // Inside run, bare names refer to other, while this@ChatTags names the receiver.
        return other.run {
            mid == this@ChatTags.mid && tagId == this@ChatTags.tagId && name == this@ChatTags.name
        }
    }

}
