/*
 * Applies quick-reply commands to stored messages. For each operation it loads the message by chat
 * and message id and obtains a MessageQuickReply. Each item is then applied as a cancel (state 0)
 * or an add (state 1). Changes accumulate in that one object, and the add and cancel paths each
 * queue a save after changing it. Every save rewrites the message's stored reply JSON on a
 * background queue and then notifies the callback from handle.
 */
package com.velberia.kim.core.repository.cmd

import com.velberia.kim.core.db.CoreDatabase
import com.velberia.kim.core.db.entity.MsgEntity
import com.velberia.kim.core.db.scheduler.DbModificationScheduler
import com.velberia.kim.core.model.ws.WebSocketOrderMsgModel
import com.velberia.kim.core.model.ws.cmd.KIMCmdQuickReply
import com.velberia.kim.core.repository.MsgRepository
import com.velberia.kim.core.service.model.MessageQuickReply
import com.velberia.kim.core.utils.KIMJsonUtil
import com.velberia.kim.core.utils.KIMThreadManager
import com.norvavio.woa.lib.utils.WJsonUtil

/**
 * 消息快捷回应处理
 */
class MessageQuickReplyHandler(private val database: CoreDatabase) : ICommandMessageHandler {
    /**
     * These hold the model and callback from the latest handle call, and saveReply reads them.
     * handle sets them first, before any processing.
     */
    private var model: WebSocketOrderMsgModel? = null
    private var callback: MsgRepository.NewMsgHandleCallback? = null

    override fun handle(
        webSocketMsgModel: WebSocketOrderMsgModel,
        newMsgHandleCallback: MsgRepository.NewMsgHandleCallback?
    ): Boolean {
        this.model = webSocketMsgModel
        this.callback = newMsgHandleCallback

        // No quick-reply payload means nothing is processed, but the fields above are still
        // overwritten.
        val quickReply = webSocketMsgModel.quickReply ?: return false
        processReplies(quickReply)
        return false
    }

    // 处理回复操作
    private fun processReplies(quickReply: KIMCmdQuickReply) {
        if (quickReply.operations.isEmpty()) return
        val chatId = quickReply.chatId

        // 遍历所有操作
        for (operation in quickReply.operations) {
            // A message missing locally skips only this operation; the remaining ones are still
            // processed.
            val msg = database.msgDao.getMsg(chatId, operation.msgId)
                ?: continue
            // When parsing returns null, an empty MessageQuickReply is used, so adds can start
            // from no items.
            val msgQuickReply = KIMJsonUtil.fromJson(msg.msgId, MessageQuickReply::class.java)
                ?: MessageQuickReply()

            // 处理单条消息下的所有回复项
            for (item in operation.items) {
                // States other than 0 and 1 are ignored.
                when (item.state) {
                    0 -> { // 取消回复
                        cancelReply(msg, msgQuickReply, operation.replyId, item)
                    }
                    1 -> { // 添加/更新回复
                        addReplyUser(msg, msgQuickReply, operation.replyId, item)
                    }
                }
            }
        }
    }

    // 处理取消回复逻辑
    private fun cancelReply(
        msgEntity: MsgEntity,
        existingReply: MessageQuickReply,
        replyId: Long,
        replyItem: KIMCmdQuickReply.ReplyItem
    ) {
        // Nothing is removed or saved when the item list is empty or no item has this replyId. The
        // same holds when the matching item has no users.
        if (existingReply.items.isEmpty()) return

        // 查找匹配的回复ID
        val matchedItem = existingReply.items.find { it.replyId == replyId } ?: return
        if (matchedItem.users.isEmpty()) return

        // Only entries of this user created no later than the cancel are removed. With a stored
        // entry at 500, a cancel at 400 keeps it, while a cancel at 600 removes it.
        val removed = matchedItem.users.removeAll { user ->
            user.userId == replyItem.userId && user.createTime <= replyItem.createTime
        }
        if (removed) {
            // total drops by one per call, however many entries matched.
            matchedItem.total--
        }
        // 清理空项
        if (matchedItem.users.isEmpty()) {
            existingReply.items.remove(matchedItem)
        }
        // 保存更新后的回复
        saveReply(msgEntity, existingReply)
    }

    private fun saveReply(msgEntity: MsgEntity, existingReply: MessageQuickReply) {
        // Once no items remain the stored value is null rather than JSON for an empty list.
        val newMsgQuickReply = if (existingReply.items.isEmpty()) null else WJsonUtil.toJson(existingReply)
        // The fields are copied into locals, so the queued job keeps the model and callback as
        // they are now even if a later handle call replaces them.
        val model = this.model
        val callback = this.callback
        DbModificationScheduler.getInstance()
            .post(
                "updateMessageQuickReply",
                Runnable {
                    database
                        .msgDao
                        .updateMsgStatus(msgEntity.senderUid ?: "", msgEntity.bizId ?: "", newMsgQuickReply)

                    // The callback is only sent when both a model and a callback were captured.
                    model ?: return@Runnable
                    callback ?: return@Runnable
                    KIMThreadManager.getInstance().ensureDiskCallbackPool()
                        ?.executeTagged("updateMessageQuickReply") {
                            callback.onNewOrderMessage(model)
                        }
                }
            )
    }

    // 添加/更新回复用户逻辑
    private fun addReplyUser(
        msgEntity: MsgEntity,
        existingReply: MessageQuickReply,
        replyId: Long,
        replyItem: KIMCmdQuickReply.ReplyItem
    ) {
        // 查找是否存在相同的回复ID
        val existingReplyItem = existingReply.items.find { it.replyId == replyId }

        // If the user is already listed only createTime moves forward. With a stored 300, an
        // incoming 450 sets 450 and an incoming 200 changes nothing.
        if (existingReplyItem != null) {
            // 查找用户是否已存在
            val existingUser = existingReplyItem.users.find { it.userId == replyItem.userId }

            if (existingUser != null) {
                // 更新时间（取较新的时间戳）
                if (replyItem.createTime > existingUser.createTime) {
                    existingUser.createTime = replyItem.createTime
                }
            } else {
                // 添加新用户
                existingReplyItem.users.add(
                    MessageQuickReply.User(replyItem.userId, replyItem.createTime)
                )
                // A new user raises total by one before the save.
                existingReplyItem.total++
                saveReply(msgEntity, existingReply)
            }
        } else {
            // 添加新的回复项
            val newItem = MessageQuickReply.Item(replyId, replyItem.createTime, ArrayList(), total = 1).apply {
                users.add(MessageQuickReply.User(replyItem.userId, replyItem.createTime))
            }
            existingReply.items.add(newItem)
            saveReply(msgEntity, existingReply)
        }
    }
}
