/*
 * Acts on box-update commands from the websocket order stream by scheduling one urgent database
 * job per update. The job updates the box's seq and abstract text and clears its mute flag in one
 * transaction when the box is stored locally. Otherwise it asks the chat repository to fetch
 * positions for that box. In both cases the original model then goes to the new-message callback
 * on the disk callback pool. handle returns false on every path.
 */
package com.velberia.kim.core.repository.cmd

import com.velberia.kim.core.KIMDependencies
import com.velberia.kim.core.db.CoreDatabase
import com.velberia.kim.core.db.dao.BoxDao
import com.velberia.kim.core.db.scheduler.DbModificationScheduler
import com.velberia.kim.core.model.ws.WebSocketOrderMsgModel
import com.velberia.kim.core.repository.MsgRepository
import com.velberia.kim.core.utils.KIMThreadManager
import com.velberia.kim.proto.kim.msg.v3.CmdBoxUpdate
import com.norvavio.woa.lib.wlog.WLog

internal class BoxAbstractContentMessageHandler(private val database: CoreDatabase) :
    ICommandMessageHandler {
    override fun handle(
        webSocketMsgModel: WebSocketOrderMsgModel,
        newMsgHandleCallback: MsgRepository.NewMsgHandleCallback?,
    ): Boolean {
        WLog.debugLog(
            TAG,
            "receive command type:" + webSocketMsgModel.type + " target:" + webSocketMsgModel.target,
        )

        if (webSocketMsgModel.isBoxUpdate) {
            handleBoxUpdate(webSocketMsgModel, newMsgHandleCallback)
        }

        // 没有消息返回，不拦截
        return false
    }

    private fun handleBoxUpdate(
        webSocketMsgModel: WebSocketOrderMsgModel,
        newMsgHandleCallback: MsgRepository.NewMsgHandleCallback?,
    ) {
        // A model without a box-update payload schedules nothing.
        val boxUpdate: CmdBoxUpdate = webSocketMsgModel.boxUpdate ?: return
        val boxId: Long = boxUpdate.boxId
        val latestSeq: Long = boxUpdate.lastestSeq
        val abstractContent: String = boxUpdate.abstractContent
        WLog.debugLog(TAG, "box update command, boxId:${boxId}")
        // The work is queued, so handle returns before any database change is made.
        DbModificationScheduler.getInstance().postToUrgentQueue(
            "updateBox",
            Runnable {
                // The lookup runs inside the queued job, so it sees the database as it is when the
                // job executes, not when the command arrived.
                if (database.boxDao.findChatBox(boxId) != null) {
                    database.runInTransaction(
                        Runnable {
                            val boxDao: BoxDao = database.boxDao
                            boxDao.updateBoxName(boxId, latestSeq, abstractContent)
                            database.boxDao.updateMuteById(boxId, false)
                        },
                    )
                } else {
                    KIMDependencies.getChatRepository().getMsgPosListByWS("", boxId, null)
                }

                // The callback runs in both branches, and only after the database step. It is
                // skipped if no callback was given or if ensureDiskCallbackPool yields null.
                newMsgHandleCallback?.let { callback ->
                    KIMThreadManager
                        .getInstance()
                        .ensureDiskCallbackPool()
                        ?.executeTagged("updateBox") { callback.onNewOrderMessage(webSocketMsgModel) }
                }
            },
        )
    }

    companion object {
        private const val TAG = "BoxCommandMessageHandler"
    }
}
