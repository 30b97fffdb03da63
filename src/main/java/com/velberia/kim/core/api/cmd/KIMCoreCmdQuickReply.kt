/*
 * Serializable mirror of the KIMCmdQuickReply command: a chatId plus reply operations, each tying
 * a msgId to per-user ReplyItems. Secondary constructors copy the model field by field, rebuilding
 * the nested tree level by level.
 */
package com.velberia.kim.core.api.cmd

import com.velberia.kim.core.model.ws.cmd.KIMCmdQuickReply
import java.io.Serializable

class KIMCoreCmdQuickReply(
    val chatId: String, // 会话 ID
    val operations: List<ReplyOperation>
): Serializable {
    /**
     * Maps each operation through ReplyOperation's constructor, which maps its items in turn; list
     * order is kept.
     */
    constructor(quickReply: KIMCmdQuickReply): this(
        quickReply.chatId,
        quickReply.operations.map { ReplyOperation(it) }
    )
    
    class ReplyOperation(
        val msgId: String, // 消息 ID
        val replyId: Long, // 操作记录 ID
        val createTime: Long, // 操作时间戳
        val items: List<ReplyItem>
    ): Serializable {
        constructor(operation: KIMCmdQuickReply.ReplyOperation): this(
            operation.msgId,
            operation.replyId,
            operation.createTime,
            operation.items.map { ReplyItem(it) }
        )
    }

    class ReplyItem(
        val userId: String, // 操作的用户 userId
        val createTime: Long, // 操作时间戳
        val replyCid: String,
        val state: Int
    ): Serializable {
        constructor(item: KIMCmdQuickReply.ReplyItem): this (
            item.userId,
            item.createTime,
            item.replyCid,
            item.state
        )
    }
}
