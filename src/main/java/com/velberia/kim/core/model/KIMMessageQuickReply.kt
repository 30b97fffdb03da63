/*
 * Maps a MessageQuickReply into plain model classes, keeping list order: each reply item becomes
 * an Item, and each of its users becomes a User. The secondary constructors do the mapping, and
 * the primary ones allow direct building, with items empty by default.
 */
package com.velberia.kim.core.model

import com.velberia.kim.core.service.model.MessageQuickReply

class KIMMessageQuickReply(
    val items: List<Item> = emptyList(),
) {
    class Item(
        val id: Long,
        val seq: Long,
        val users: List<User>,
        val count: Int,
    ) {

        /**
         * seq is taken from the item's createTime, and count from its total.
         */
        constructor(
            item: MessageQuickReply.Item,
        ) : this(
            id = item.replyId,
            seq = item.createTime,
            users = item.users.map { User(it) },
            count = item.total
        )

    }

    class User(
        val userId: String,
        val time: Long,
    ) {
        constructor(
            user: MessageQuickReply.User,
        ) : this(
            time = user.createTime,
            userId = user.userId
        )

    }

    constructor(
        quickReply: MessageQuickReply,
    ) : this(
        items = quickReply.items.map { Item(it) }
    )

}
