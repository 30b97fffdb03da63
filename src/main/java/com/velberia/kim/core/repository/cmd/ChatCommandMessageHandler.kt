/*
 * Handles chat read commands. It takes the chat id from the target id, the seq from the operation
 * seq and the reader from the receiver's bizUid. readLocalLastSeq queues an urgent job through
 * postToUrgentQueueAwait that records the new last position. Only after that call returns does
 * handle queue the callback on the disk callback pool. handle returns false in every case.
 */
package com.velberia.kim.core.repository.cmd

import com.velberia.kim.core.KIMDependencies
import com.velberia.kim.core.db.CoreDatabase
import com.velberia.kim.core.db.scheduler.DbModificationScheduler
import com.velberia.kim.core.model.ws.WebSocketOrderMsgModel
import com.velberia.kim.core.repository.MsgRepository
import com.velberia.kim.core.utils.KIMThreadManager
import com.norvavio.woa.lib.wlog.WLog

internal class ChatCommandMessageHandler(private val database: CoreDatabase) :
    ICommandMessageHandler {
    override fun handle(
        webSocketMsgModel: WebSocketOrderMsgModel,
        newMsgHandleCallback: MsgRepository.NewMsgHandleCallback?,
    ): Boolean {
        if (webSocketMsgModel.isRead) {
            val chatId = webSocketMsgModel.targetId.toString()
            val operateSeq = webSocketMsgModel.operationSeq
            val assumerId = webSocketMsgModel.receiver?.bizUid
            // A missing receiver or bizUid is passed on as an empty assumer id.
            readLocalLastSeq(assumerId?:"", chatId, operateSeq)
            // The task is queued even when newMsgHandleCallback is null; in that case it does
            // nothing.
            KIMThreadManager.getInstance().ensureDiskCallbackPool()
                ?.executeTagged("ChatCommandMessageHandler#handle#$chatId#$operateSeq") {
                    newMsgHandleCallback?.onNewOrderMessage(webSocketMsgModel)
                }
        }
        // 没有消息返回，不拦截
        return false
    }

    private fun readLocalLastSeq(
        assumerId: String,
        chatId: String,
        operateSeq: Long,
    ): Long {
        val start = System.currentTimeMillis()
        // The value stays 0 unless the queued job has assigned it by the time the await call
        // returns.
        var lastSeq = 0L
        DbModificationScheduler.getInstance().postToUrgentQueueAwait(
            "readLocalMsg#$chatId$operateSeq",
            Runnable {
                database.runInTransaction(
                    Runnable {
                        // The previous position is read before the new one is inserted, within one
                        // transaction. This makes lastSeq the position as it stood before this
                        // command.
                        lastSeq = KIMDependencies.getChatRepository().getLatestPos(assumerId, chatId)
                        KIMDependencies.getChatRepository().insertChatLastPos(assumerId, chatId, operateSeq)
                    },
                )
            }
        )
        // The log line shows the chat, the old and new positions, and the milliseconds spent
        // waiting on the queue.
        WLog.log(
            "ChatCommandMessageHandler readLocalMsg:$chatId $lastSeq $operateSeq time:${System.currentTimeMillis() - start}"
        )
        return lastSeq
    }

}
