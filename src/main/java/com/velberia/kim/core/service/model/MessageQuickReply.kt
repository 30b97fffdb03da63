/*
 * Quick replies attached to a message, held as items that each carry a reply id, a create time,
 * the users who replied and a total. Each level has a constructor that copies the matching proto
 * type, so one MsgReply converts in a single call down to its users. The @SerializedName keys give
 * the JSON form.
 */
package com.velberia.kim.core.service.model

import com.google.gson.annotations.SerializedName
import com.velberia.kim.proto.kim.msg.v3.MsgReply
import com.velberia.kim.proto.kim.msg.v3.ReplyInfo
import com.velberia.kim.proto.kim.msg.v3.ReplyUserInfo
import java.io.Serializable

class MessageQuickReply(
    @SerializedName("items")
    val items: MutableList<Item> = ArrayList()
) : Serializable {

    constructor(reply: MsgReply) : this(reply.dataList.map { Item(it) }.toMutableList())


    class Item(
        @SerializedName("reply_id")
        val replyId: Long = 0L,

        @SerializedName("c_time")
        val createTime: Long = 0L,

        @SerializedName("users")
        val users: MutableList<User> = ArrayList(),

        @SerializedName("total")
        var total: Int = 0
    ) : Serializable {

        // total is copied from the proto separately from users, so nothing here ties it to
        // users.size.
        constructor(replyInfo: ReplyInfo) : this(
            replyInfo.replyId,
            replyInfo.ctime,
            replyInfo.itemsList.map { User(it) }.toMutableList(),
            replyInfo.total
        )
    }

    class User(
        @SerializedName("user_id")
        val userId: String = "",

        @SerializedName("c_time")
        var createTime: Long = 0L
    ) : Serializable {

        constructor(replyUserInfo: ReplyUserInfo) : this(replyUserInfo.userId, replyUserInfo.ctime)
    }
}
