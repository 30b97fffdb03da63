/*
 * Handles read commands for boxes keyed by a box type taken from the model's target id. It looks
 * up the box right away and then queues an urgent job. That job records the read seq in one of two
 * ways, depending on the box's createTime, and then passes the model to the callback on the disk
 * callback pool. handle returns false in every case.
 */
package com.velberia.kim.core.repository.cmd

import com.velberia.kim.core.db.CoreDatabase
import com.velberia.kim.core.db.scheduler.DbModificationScheduler
import com.velberia.kim.core.model.ws.WebSocketOrderMsgModel
import com.velberia.kim.core.repository.MsgRepository
import com.velberia.kim.core.utils.KIMThreadManager

internal class BoxCommandMessageHandler(private val database: CoreDatabase) :
    ICommandMessageHandler {

    override fun handle(
        webSocketMsgModel: WebSocketOrderMsgModel,
        newMsgHandleCallback: MsgRepository.NewMsgHandleCallback?,
    ): Boolean {
        if (webSocketMsgModel.isRead) {
            handleReadBox(webSocketMsgModel, newMsgHandleCallback)
        }
        // 没有消息返回，不拦截
        return false
    }

    /**
     * 箱子已读
     */
    private fun handleReadBox(
        webSocketMsgModel: WebSocketOrderMsgModel,
        newMsgHandleCallback: MsgRepository.NewMsgHandleCallback?,
    ) {
        // Converting the Long to Int keeps only its low 32 bits, so the target id is expected to
        // fit in Int range.
        val target: Int = webSocketMsgModel.targetId.toInt()
        val operateSeq: Long = webSocketMsgModel.seq
        // The box is read on the calling thread before queuing, so the comparison below uses the
        // state at receipt.
        val box = database.boxDao.findChatBoxByType(target)
        DbModificationScheduler.getInstance().postToUrgentQueue(
            "readBoxLocal",
            Runnable {
                // Given createTime 100 and seq 120, updateTimeByType stores 120. Given createTime
                // 150, or when no box exists, updateLastReadSeq is used instead.
                if (box != null && box.createTime <= operateSeq) {
                    database.boxDao.updateTimeByType(target, operateSeq)
                } else {
                    database.boxDao.updateLastReadSeq(target.toLong(), operateSeq)
                }

                if (newMsgHandleCallback != null) {
                    KIMThreadManager.getInstance().ensureDiskCallbackPool()
                        ?.executeTagged("readBoxLocal") {
                            newMsgHandleCallback.onNewOrderMessage(webSocketMsgModel)
                        }
                }
            },
        )
    }

}
