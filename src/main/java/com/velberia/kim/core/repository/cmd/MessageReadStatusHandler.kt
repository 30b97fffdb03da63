package com.velberia.kim.core.repository.cmd

import com.velberia.kim.core.db.CoreDatabase
import com.velberia.kim.core.db.scheduler.DbModificationScheduler
import com.velberia.kim.core.model.KIMMsgReadStatus
import com.velberia.kim.core.model.ws.WebSocketOrderMsgModel
import com.velberia.kim.core.model.ws.cmd.KIMCmdReadStatus
import com.velberia.kim.core.repository.MsgRepository
import com.velberia.kim.core.utils.KIMThreadManager
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.wlog.WLog

/**
 * 消息已读/未读状态变更处理器。
 *
 * 负责将服务端推送的已读状态变更通知合并至本地消息的已读状态 JSON 字段中。
 */
class MessageReadStatusHandler(private val database: CoreDatabase) : ICommandMessageHandler {

    override fun handle(
        webSocketMsgModel: WebSocketOrderMsgModel,
        callback: MsgRepository.NewMsgHandleCallback?
    ): Boolean {
        // Returns false without side effects when the model carries no readStatus; otherwise it is
        // reported as handled before the merge has run.
        val readStatus = webSocketMsgModel.readStatus ?: return false
        handleReadStatus(readStatus, webSocketMsgModel, callback)
        return true
    }

    // ---- 核心已读/未读处理 ----

    private fun handleReadStatus(
        status: KIMCmdReadStatus,
        model: WebSocketOrderMsgModel,
        callback: MsgRepository.NewMsgHandleCallback?
    ) {
        // The merge runs later on the DbModificationScheduler under TASK_TITLE, not on the
        // caller's thread.
        DbModificationScheduler.getInstance().post(TASK_TITLE) {
            applyReadStatus(status, this, callback, model)
        }
    }

    companion object {
        private const val TAG = "MessageReadStatusHandler"
        private const val TASK_TITLE = "msgReadStatus"

        private fun applyReadStatus(
            status: KIMCmdReadStatus,
            handler: MessageReadStatusHandler,
            callback: MsgRepository.NewMsgHandleCallback?,
            model: WebSocketOrderMsgModel
        ) {
            WLog.log(TAG, "[msgRead],处理前的已读未读信息 KIMCmdReadStatus=$status")
            // The lookup, merge and update of the row run in one transaction, so the
            // read-modify-write of linkUrl is applied as a unit.
            handler.database.runInTransaction {
                mergeReadStatus(handler, status)
            }
            // The callback is sent only after the transaction, on the disk callback pool. If
            // ensureDiskCallbackPool returns null, the callback is skipped.
            callback?.let {
                KIMThreadManager.getInstance().ensureDiskCallbackPool()
                    ?.executeTagged(TASK_TITLE) { it.onNewOrderMessage(model) }
            }
        }

        /**
         * 在数据库中找到目标消息，将服务端下发的已读/未读增量合并至本地已读状态 JSON 字段。
         */
        private fun mergeReadStatus(
            handler: MessageReadStatusHandler,
            status: KIMCmdReadStatus
        ) {
            // A message not stored locally, or a linkUrl that does not parse, drops this update
            // silently.
            val msg = handler.database.msgDao.findMsg(status.chatId, status.msgId) ?: return
            val localStatus = WJsonUtil.fromJson(msg.linkUrl, KIMMsgReadStatus::class.java) ?: return

            // The user lists are only ever unioned, so a user never leaves them. For example,
            // local [a,b] and remote [b,c] give [a,b,c]. A null local list takes the remote list
            // as is.
            val remote = status.msgReadStatus

            // Merge mention read users (union + deduplicate)
            localStatus.mentionReadUsers = localStatus.mentionReadUsers?.let { local ->
                (local + (remote?.mentionReadUsers ?: emptyList())).distinct()
            } ?: remote?.mentionReadUsers

            // Merge general read users (union + deduplicate)
            localStatus.readUsers = localStatus.readUsers?.let { local ->
                (local + (remote?.readUsers ?: emptyList())).distinct()
            } ?: remote?.readUsers

            // Update unread count
            if (localStatus.unread > status.msgReadStatus!!.unread) {
                // unread only goes down. With local 3, a remote 5 keeps 3, while a remote 1 sets
                // 1.
                localStatus.unread = status.msgReadStatus!!.unread
            }

            // linkUrl holds the read-status JSON and must be reserialized before update, or the
            // merge is lost.
            msg.linkUrl = WJsonUtil.toJson(localStatus)
            WLog.log(TAG, "[msgRead],处理过后的已读未读信息=${msg.linkUrl}")
            handler.database.msgDao.update(msg)
        }
    }
}
