/*
 * Converts a KIMMessageQuickReply model into serializable per-reply tallies. Each Item keeps the
 * reply id, a createTime taken from the model's seq, the users who replied with their times, and
 * the count as total. A null reply yields an empty item list.
 */
package com.velberia.kim.core.api

import com.velberia.kim.core.model.KIMMessageQuickReply
import java.io.Serializable

/**
 * 消息快捷回复统计表
 */
class KIMCoreMessageQuickReply (
    val items: MutableList<Item>
) : Serializable {

    constructor(reply: KIMMessageQuickReply?) : this(reply?.items?.map { Item(it) }?.toMutableList() ?: mutableListOf())

    class Item(
        val replyId: Long,
        val createTime: Long,
        val users: MutableList<User>,
        var total: Int
    ) : Serializable {

        constructor(item: KIMMessageQuickReply.Item) : this(item.id, item.seq, item.users.map { User(it) }.toMutableList(), item.count)
    }

    class User(
        val userId: String,
        val createTime: Long
    ) : Serializable {

        constructor(user: KIMMessageQuickReply.User) : this(user.userId, user.time)
    }

}
