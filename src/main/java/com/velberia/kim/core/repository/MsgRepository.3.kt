package com.velberia.kim.core.repository

import android.os.HandlerThread
import android.text.TextUtils
import android.util.Pair
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.IOperationCallback
import com.velberia.kim.core.db.CoreDatabase
import com.velberia.kim.core.db.entity.MsgEntity
import com.velberia.kim.core.db.scheduler.DbModificationScheduler
import com.velberia.kim.core.model.KIMMessage
import com.velberia.kim.core.model.KIMMsgReadStatus
import com.velberia.kim.core.model.ws.WebSocketMsgModel
import com.velberia.kim.core.model.ws.WebSocketOrderMsgModel
import com.velberia.kim.core.repository.callback.IResultCallback
import com.velberia.kim.core.repository.callback.ISendMediaMsgCallback
import com.velberia.kim.core.repository.cmd.CommandMessageHandlerManager
import com.velberia.kim.core.service.KIMService
import com.velberia.kim.core.service.http.KIMRequestService
import com.velberia.kim.core.service.model.ForwardBatchResult
import com.velberia.kim.core.service.model.Messages
import com.velberia.kim.core.service.model.MsgReadStatus
import com.velberia.kim.core.utils.KIMAppRuntime
import com.velberia.kim.core.utils.KIMMD5Util
import com.velberia.kim.core.utils.KIMThreadManager
import com.velberia.kim.core.utils.concurrent.SerialExecutor
import com.norvavio.woa.lib.utils.WHandler
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.wlog.WLog
import java.io.File
import java.util.Timer
import java.util.concurrent.Callable
import kotlin.math.max
import kotlin.math.min

internal class MsgRepository {

    private var serialExecutor: SerialExecutor? = null
    private var cmdExecutor: SerialExecutor? = null

    private lateinit var database: CoreDatabase
    /* 消息发送相关 */
    private lateinit var msgSendRep: MsgSendRep

    private lateinit var timer: Timer

    private var commandHandlerManager: CommandMessageHandlerManager? = null
    private var handlerThread: HandlerThread? = null
    private var handler: WHandler? = null

    /**
     * 新消息处理回调
     */
    interface NewMsgHandleCallback {
        fun onNewMessage(msg: KIMMessage?)

        fun onNewOrderMessage(orderMsgModel: WebSocketOrderMsgModel)
    }

    fun fetchHistoryMessagesByPos(
        assumerId: String,
        userId: String,
        chatId: String,
        direction: Int,
        pos: Long,
        limit: Int,
        callback: IResultCallback<MutableList<KIMCoreMessage>>?
    ) {
        WLog.log(TAG, "getHistoryMessagesPosCloud:$chatId")
        // The cloud fetch runs on the disk read pool; the callback is invoked from there, not from
        // the caller's thread.
        KIMThreadManager.getInstance().ensureDiskReadPool()?.executeTagged(
            "getHistoryMessagesPosCloud"
        ) {
            fetchHistoryPosFromCloud(assumerId, chatId, direction, pos, limit, userId, callback)
        }
    }

    fun updateMsgReadStatus(
        assumerId: String,
        chatId: String,
        msgs: MutableList<String>,
        callback: IResultCallback<Boolean?>
    ) {
        WLog.log(TAG, "updateMsgReadStatus, enter.")
        KIMThreadManager.getInstance().getFixedPool()?.executeTagged(
            "updateMsgReadStatus"
        ) {
            updateMsgReadStatusInBackground(chatId, callback, msgs, assumerId)
        }
    }

    fun recallMsg(
        assumerId: String,
        msgId: String,
        chatId: String,
        callback: IResultCallback<KIMMessage?>?
    ) {
        // Runs on the disk write pool and calls the private recallMsg overload, which takes chatId
        // first.
        KIMThreadManager.getInstance().ensureDiskWritePool()?.executeTagged("recallMsg") {
            recallMsg(chatId, msgId, callback, assumerId)
        }
    }

    private fun getBatchMsgsByHttp(
        assumerId: String, userId: String, msgIds: MutableList<String>, callback: IResultCallback<MutableList<KIMMessage>>
    ) {
        KIMRequestService.getInstance().batchGetMessages(
            assumerId, userId, msgIds.joinToString(","), BatchMsgsCallback(
                callback, assumerId
            )
        )
    }

    private fun getMessageByIds(chatId: Long, msgId: Long, callback: IResultCallback<KIMMessage?>) {
        KIMService.getInstance().getMessage2(chatId, msgId,
            GetMessageCallback("", callback))
    }

    private fun getMessageByRequest(assumerId: String, userId: String, msgId: String, callback: IResultCallback<KIMMessage?>) {
        KIMRequestService.getInstance().getMessage(assumerId, userId, msgId, GetMessageCallback(assumerId, callback))
    }

    private fun getMessageReadMembers(
        chatId: Long, msgId: Long, offset: Int, limit: Int, bizId: Boolean,
        callback: IResultCallback<KIMMsgReadStatus?>
    ) {
        // The service takes limit before offset.
        KIMService.getInstance().getMessageReadMembers(
            chatId, msgId, limit, offset, bizId,
            GetMessageReadMembersCallback(chatId.toString(), msgId.toString(), callback)
        )
    }

    private fun updateChatLastMsg(
        increaseUnread: Boolean,
        assumerId: String,
        userId: String,
        chatId: String,
        msgEntities: MutableList<MsgEntity>,
        lastMsgId: MsgEntity?
    ) {
        // The chat's last message is only replaced when increaseUnread is set. A new candidate
        // wins over the current one when its expireTime is equal or later, so ties go to the new
        // message.
        var currentLastMsg = lastMsgId
        // 更新chat lastMsg
        if (increaseUnread) {
            val newLastMsg = findLatestMsg(msgEntities)
            if (newLastMsg != null
                && (currentLastMsg == null || currentLastMsg.expireTime <= newLastMsg.expireTime)
            ) {
                currentLastMsg = newLastMsg
            }
            if (currentLastMsg != null) {
                // Only unencrypted urgent messages with a non-empty bizId are written as the
                // chat's last message here.
                if (!currentLastMsg.encrypted && currentLastMsg.urgent) {
                    WLog.log(
                        TAG, ("updateChatLastMsg updateLastM: " + currentLastMsg.bizId
                                + " in chat:" + chatId + " assumer:" + assumerId)
                    )
                    if (!currentLastMsg.bizId.isNullOrEmpty()) {
                        database.chatDao
                            .updateLastMsg(
                                assumerId, chatId, currentLastMsg.bizId ?: "",
                                currentLastMsg.expireTime
                            )
                    }
                }
            }
            updateChatLastMsgId(assumerId, userId, chatId)
        }

        // This runs whether or not the last message changed.
        notifyChatModelUpdate(assumerId, userId, chatId)
    }

    private fun applyReadStatus(
        repository: MsgRepository, chatId: String, cid: String, readStatus: MsgReadStatus?
    ) {
        // Read status is kept as JSON in linkUrl. The unread count is only ever lowered, so a
        // stale server count cannot raise it again. readStatus must not be null.
        val entity = repository.database.msgDao.findMsg(chatId, cid) ?: return
        val localStatus = WJsonUtil.fromJson<KIMMsgReadStatus>(
            entity.linkUrl, KIMMsgReadStatus::class.java
        )
        if (localStatus == null) return
        if (localStatus.unread > readStatus!!.unread) {
            localStatus.unread = readStatus.unread
            entity.linkUrl = WJsonUtil.toJson(localStatus)
            repository.database.msgDao.updateMsg(entity)
        }
    }


    private fun removeTaskJobs(taskId: String?) {
        // taskId must not be null; the removal runs later on the DB modification scheduler.
        DbModificationScheduler.getInstance().post("removeTaskJobIds") {
            database.taskJobDao.removeTaskJob(
                taskId!!
            )
        }
    }

    private fun findAndCancelJob(jobId: String, callback: IOperationCallback) {
        // The start time is passed along so the lookup and cancel can be timed.
        val be = System.currentTimeMillis()
        WLog.log(TAG, "findJobAndCancel diskReadIO be:$be")
        KIMThreadManager.getInstance().ensureDiskReadPool()?.executeTagged("findJobAndCancel") {
            findJobAndCancel(this, jobId, callback, be)
        }
    }

    fun getMediaDownloadUrl(
        assumerId: String?,
        userId: String?,
        cid: String?,
        media_id: String?,
        callback: IResultCallback<String?>?
    ) {
        KIMService.getInstance().getMediaDownloadUrl(
            assumerId, userId, cid, media_id, MediaDownloadUrlCallback(callback)
        )
    }

    fun forwardMessagesOneByOne(
        assumerId: String,
        chatId: String,
        msgIds: MutableList<String>,
        toChatIds: MutableList<String>,
        callback: IResultCallback<ForwardBatchResult>?
    ) {
        msgSendRep.forwardOneByOneMessage(assumerId, chatId, msgIds, toChatIds, callback)
    }


    fun sendVideoMsg(message: KIMCoreMessage, videoFile: File, callback: ISendMediaMsgCallback?) {
        msgSendRep.sendMediaVideo(message, videoFile, callback)
    }

    /**
     * When msgEntities is empty, raw is upserted unchanged. Otherwise a raw entity is marked read
     * if its bizId is in msgEntities or already stored, and a stored row also supplies its atUids.
     * Entities without bizId skip both lookups but are still upserted.
     */
    private fun mergeAndSaveMsgs(raw: List<MsgEntity>, msgEntities: List<MsgEntity>) {
        if (!msgEntities.isEmpty()) {
            val cacheMap: MutableMap<String, MsgEntity> = HashMap(msgEntities.size)
            putEntitiesByCid(cacheMap, msgEntities)
            val cids = ArrayList<String>(raw.size)
            for (index in raw.indices) {
                val entity = raw[index]
                if (entity.bizId.isNullOrEmpty()) continue

                cids.add(entity.bizId ?: "")
                if (cacheMap.containsKey(entity.bizId)) {
                    entity.hasRead = true
                }
            }

            // The map is reused and now holds the stored rows for the cids collected above.
            cacheMap.clear()
            putEntitiesByCid(cacheMap, database.msgDao.findMsgsByCids(cids))
            for (index in raw.indices) {
                val entity = raw[index]
                val msgEntity = cacheMap[entity.bizId]
                if (msgEntity != null) {
                    entity.hasRead = true
                    entity.atUids = msgEntity.atUids
                }
            }
        }
        database.msgDao.upsertMsgs(raw)
    }

    private fun putEntitiesByCid(cacheMap: MutableMap<String, MsgEntity>?, entityList: List<MsgEntity>) {
        for (msgEntity in entityList) {
            if (msgEntity.bizId.isNullOrEmpty()) {
                continue
            }
            // A later entity with the same bizId replaces an earlier one; entities without bizId
            // are skipped.
            cacheMap!![msgEntity.bizId ?: ""] = msgEntity
        }
    }

    private fun getLocalIds(messages: Messages): MutableList<String> {
        // Empty cids are skipped; a batch with no chatMsgs gives an empty list.
        val localIds = ArrayList<String>()
        val chatMsgs = messages.chatMsgs
        if (chatMsgs != null) {
            for (index in chatMsgs.indices) {
                val cid = chatMsgs[index].cid
                if (!TextUtils.isEmpty(cid)) {
                    localIds.add(cid)
                }
            }
        }
        return localIds
    }

    /**
     * Each batch with a valid position pair repairs prePos for the stored messages between its
     * bounds. The pair may come in either order: (120, 80) gives min 80 and max 120. A pair with a
     * bound of zero or below is skipped.
     */
    private fun buildFixedPrePos(assumerId: String, messagesList: List<Messages>?) {
        if (messagesList != null && !messagesList.isEmpty()) {
            val start = System.currentTimeMillis()
            for (index in messagesList.indices) {
                val messages = messagesList[index]
                val posPair = messages.posPair
                if (!messages.isPosVal || posPair == null) {
                    continue
                }
                val posEarly = posPair!!.first as Long
                val posLate = posPair.second as Long
                val min = min(posEarly, posLate)
                val max = max(posEarly, posLate)
                if (min <= 0L || max <= 0L) {
                    continue
                }
                // 补全中间的数据的prePos
                val msgs = database.msgDao.findMsgsInRange(assumerId, max, min)
                markMsgGaps(assumerId, msgs)
            }
            WLog.log(TAG, "buildFixedPrePos cost: ${System.currentTimeMillis() - start}")
        }
    }

    private fun filterAndSplitMessages(
        assumerId: String, messages: Messages?
    ): Pair<MutableList<MsgEntity>, MutableList<MsgEntity>> {
        // Only the first list is deduplicated; the second is passed through as converted.
        val pair = MsgRepositoryUtil.convertMessages(assumerId, messages)
        // 过滤同一批中id相同的
        val msgsForInsert = filterSameCid(pair.first)
        return Pair(msgsForInsert, pair.second)

    }

    // 处理同一批msgs中cid相同的消息, 合并localPath.
    private fun filterSameCid(msgList: MutableList<MsgEntity>): MutableList<MsgEntity> {
        // Messages are deduplicated by buildMsgKey, falling back to bizId when the key is null or
        // empty; one with neither is dropped. For equal keys the one with the later expireTime
        // wins, and on a tie the first seen stays. The output follows HashMap order, not input
        // order.
        WLog.log(TAG, "filterSameCidAndMergeLocalPath size: ${msgList.size}")
        val msgMap = HashMap<CharSequence?, MsgEntity>()
        for (i in msgList.indices) {
            val msg = msgList[i]
            // 查询已存在的消息
            mergeWithExisting(msg)
            val msgKey = buildMsgKey(msg)
            if (msgKey != null && msgMap.containsKey(msgKey)) {
                val existing = msgMap[msgKey]!!
                if (existing.expireTime < msg.expireTime) {
                    msgMap[msgKey] = msg
                }
            } else if (!msgKey.isNullOrEmpty()) {
                msgMap[msgKey] = msg
            } else if (!msg.bizId.isNullOrEmpty()) {
                msgMap[msg.bizId] = msg
            }
        }
        WLog.log(TAG, "filterSameCidAndMergeLocalPath return size: ${msgMap.values.size}")
        return ArrayList(msgMap.values)
    }


    private fun dispatchNewMsg(
        repository: MsgRepository,
        opType: Long,
        raw: ByteArray?,
        callback: NewMsgHandleCallback
    ) = repository.handleNewMsg(opType, raw, callback)


    /**
     * 处理推送过来的消息
     */
    private fun handleNewMsg(opType: Long, raw: ByteArray?, unionCallback: NewMsgHandleCallback) {
        // 消息
        if (opType == 400L) {
            val wsChatMsgModel = WebSocketMsgModel(raw)
            // A chat message with no chatMsg or an empty msgType is dropped before the handler or
            // any callback sees it.
            if (wsChatMsgModel.chatMsg == null || TextUtils.isEmpty(
                    wsChatMsgModel.chatMsg.msgType
                )
            ) {
                return
            }
            WLog.debugLog("websocketFromCore", "接收到websocket推送的raw消息：$wsChatMsgModel")
            // The handler is notified before the message is saved, and the save then happens
            // asynchronously.
            handler?.obtainMessage(1, wsChatMsgModel)?.sendToTarget()
            handleCommonNewMsg(KIMLoginDataCache.bizUid, wsChatMsgModel, unionCallback)
        } else if (opType == 402L) {
            val wsOrderMsgModel = WebSocketOrderMsgModel(raw)
            WLog.debugLog(
                "websocketFromCore",
                "接收到websocket推送的指令消息：$wsOrderMsgModel opType:$opType"
            )
            // Without cmdExecutor the command is dropped, not run on another thread.
            if (cmdExecutor == null) {
                WLog.log(TAG, "handleNewMsg mCMDMsgExecutor is null")
                return
            }
            // 执行命令
            cmdExecutor?.executeTagged("cmdHandler") {
                val start = System.currentTimeMillis()
                if (commandHandlerManager != null) {
                    commandHandlerManager!!.handle(wsOrderMsgModel, unionCallback)
                }
                if (KIMAppRuntime.isDebuggable()) {
                    // Only a hash of targetId is logged, and only in debuggable builds.
                    val log = String.format(
                        "handleNewMsg, cmd handle(%s) time: %s",
                        KIMMD5Util.md5(wsOrderMsgModel.targetId.toString()),
                        System.currentTimeMillis() - start
                    )
                    WLog.debugLog(TAG, log)
                }
            }
        } else {
            WLog.logError(TAG, "handleNewMsg opType:$opType why?")
        }
    }

    private fun handleCommonNewMsg(
        mid: String, webSocketMsgModel: WebSocketMsgModel, callback: NewMsgHandleCallback
    ) {
        val bizUid = webSocketMsgModel.receiver.bizUid
        // 解析为MsgEntity
        val wsEntity = MsgRepositoryUtil.convertProtoMsg(bizUid, webSocketMsgModel.chatMsg, false)
        if (wsEntity == null) {
            WLog.logError(TAG, "handleCommonNewMsg wsEntity is null")
            return
        }
        val senderUid = wsEntity.senderUid
        val cid = wsEntity.bizId
        // A message without sender or bizId cannot be saved or matched later, so it is dropped.
        if (senderUid == null || cid == null) {
            WLog.logError(TAG, "handleCommonNewMsg chatId or msgId is null")
            return
        }
        val receiver = webSocketMsgModel.receiver
        val receiverBizUid = receiver.bizUid ?: ""

        // Saving happens in one transaction on the DB modification scheduler. Callbacks then run
        // on the disk callback pool, so listeners do not hold up later DB writes.
        DbModificationScheduler.getInstance().post("handleCommonNewMsg#$cid") {
            val pair = database.runInTransaction<Pair<MsgEntity?, MsgEntity>>(Callable {
                saveIncomingMsg(this, receiverBizUid, senderUid, wsEntity, mid, webSocketMsgModel, cid)
            })
            KIMThreadManager.getInstance().ensureDiskCallbackPool()
                ?.executeTagged("handleCommonNewMsg") {
                    handleCommonNewMsg(pair, callback, receiverBizUid, senderUid, receiver)
                }
        }
    }

    companion object {
        private const val TAG = "MsgRepository(Core)"
    }
}
