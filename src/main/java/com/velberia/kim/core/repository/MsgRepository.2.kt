package com.velberia.kim.core.repository

import android.os.HandlerThread
import android.util.Pair
import com.velberia.kim.core.KIMDependencies
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.MessageUpdateManager
import com.velberia.kim.core.client.MessageModelConvertUtil
import com.velberia.kim.core.db.CoreDatabase
import com.velberia.kim.core.db.entity.ChatModel
import com.velberia.kim.core.db.entity.ChatPosEntity
import com.velberia.kim.core.db.entity.MsgEntity
import com.velberia.kim.core.db.entity.MsgModel
import com.velberia.kim.core.db.scheduler.DbModificationScheduler
import com.velberia.kim.core.model.KIMChat
import com.velberia.kim.core.model.KIMMessage
import com.velberia.kim.core.model.ws.WebSocketMsgModel
import com.velberia.kim.core.model.ws.WebSocketOrderMsgModel
import com.velberia.kim.core.repository.callback.IResultCallback
import com.velberia.kim.core.repository.cmd.CommandMessageHandlerManager
import com.velberia.kim.core.repository.msgsync.MsgNodeCheckTaskListener
import com.velberia.kim.core.repository.msgsync.PosMessageUtil
import com.velberia.kim.core.service.KIMService
import com.velberia.kim.core.service.http.CommonResult
import com.velberia.kim.core.service.http.KIMRequestService
import com.velberia.kim.core.service.model.Messages
import com.velberia.kim.core.service.model.RecentChat
import com.velberia.kim.core.utils.KIMExpUtil
import com.velberia.kim.core.utils.KIMThreadManager
import com.velberia.kim.core.utils.concurrent.MarkableThreadPoolExecutor
import com.velberia.kim.core.utils.concurrent.SerialExecutor
import com.norvavio.woa.lib.utils.WHandler
import com.norvavio.woa.lib.wlog.WLog
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.locks.ReentrantLock

class MsgRepository {
    private val msgSendRep: MsgSendRep = MsgSendRep()

    companion object {
        @Volatile
        private var instance: MsgRepository? = null
    }

    private var database: CoreDatabase

    private var serialExecutor: SerialExecutor? = null
    private var cmdExecutor: SerialExecutor? = null

    private var handlerThread: HandlerThread? = null
    private var handler: WHandler? = null

    private val pendingModels: HashMap<Long, WebSocketMsgModel>

    private val lock: ReentrantLock

    private val timerTask: TimerTask
    private val timer: Timer

    private var commandHandlerManager: CommandMessageHandlerManager? = null

    /**
     * Messages with equal sender, content and text share one key.
     */
    private fun buildMsgKey(msgEntity: MsgEntity): String {
        return msgEntity.senderUid + "_" + msgEntity.content + "_" + msgEntity.messageText
    }

    private fun findMsgFromDb(chatId: String, limitCount: Int, pos: Long): List<MsgModel> {
        val startTimestamp = System.currentTimeMillis()
        val msgs: List<MsgModel>
        // pos 0 or below reads the latest limitCount rows. Otherwise pos is passed as both range
        // bounds.
        if (pos <= 0) {
            msgs = database.getMsgDao().getMsgModels(chatId, limitCount)
        } else {
            msgs = database.getMsgDao().getMsgModelsInRange(chatId, pos, pos, limitCount)
        }
        WLog.log(
            "MsgRepository(Core)",
            "findMsgFromDB size:${msgs.size} cost time:${System.currentTimeMillis() - startTimestamp}"
        )
        return msgs
    }

    private fun getLastPos(chatId: String): Long {
        return database.getMsgDao().getMaxPos(chatId)
    }

    private fun fetchFirstPage(assumerId: String, userId: String, chatId: String) {
        // The first page is 20 messages starting from pos 0.
        fetchHistoryMessages(assumerId, userId, chatId, 20, 0, 0, null)
    }

    protected fun loadFirstDelta(
        firstPos: Long,
        assumerId: String,
        userId: String,
        chatId: String,
    ) {
        val lastPos = getLastPos(chatId)
        WLog.log("loadFirst_delta:$chatId assumer:$assumerId maxPos:$firstPos lastPos:$lastPos")
        // A fetch is needed when nothing is stored (lastPos 0) or positions are missing. With
        // lastPos 10, firstPos 11 follows on and nothing is fetched, while firstPos 12 means pos
        // 11 is absent and the first page is reloaded.
        if (lastPos == 0L || firstPos > lastPos + 1L) {
            WLog.log("loadFirst_fetchMsgListFirstPage")
            fetchFirstPage(assumerId, userId, chatId)
        }
    }

    private fun checkHistoryMessagesPos(
        pos: Long,
        chatId: String,
        limitCount: Int,
        assumerId: String,
        checkType: Int,
        userId: String,
        callback: IResultCallback<List<KIMCoreMessage>>?
    ) {
        val isFirstPage = pos == 0L
        val list = findMsgEntitiesFromDb(chatId, limitCount, pos)
        if (isNeedForceFetch(list, pos)) {
            WLog.log("MsgRepository(Core)", "isNeedForceFetchPage cid:$chatId $pos")
            KIMDependencies.getMsgNodeCheckManager().forceFetchPage(
                assumerId,
                chatId,
                limitCount,
                pos,
                false,
                checkType,
                object : MsgNodeCheckTaskListener {
                    override fun onResult(chatId: String, messages: List<Messages>) {
                        // An empty result, or a first element whose start pos is -1, reports
                        // false. The checkMsgNodes path below always reports true.
                        val hasStartPos = messages.isNotEmpty() && messages[0].getStartPos() != -1L
                        onMsgNodeCheckMessages(assumerId, userId, chatId, limitCount, pos, messages, hasStartPos, callback)
                    }

                    override fun onError(chatId: String, reason: String) {
                        WLog.logError(
                            "MsgRepository(Core)",
                            "getHistoryMessagesPosCheck isNeedForceFetchPage fetch err:$reason"
                        )
                        callback?.onError(CommonResult(reason, reason))
                    }
                })
            return
        }
        KIMDependencies.getMsgNodeCheckManager().checkMsgNodes(
            assumerId,
            chatId,
            list,
            limitCount,
            isFirstPage,
            checkType,
            false,
            object : MsgNodeCheckTaskListener {
                override fun onResult(chatId: String, messages: List<Messages>) {
                    onMsgNodeCheckMessages(assumerId, userId, chatId, limitCount, pos, messages, true, callback)
                }

                override fun onError(chatId: String, reason: String) {
                    WLog.logError("MsgRepository(Core)", "getHistoryMessagesPosCheck fetch err:$reason")
                    callback?.onError(CommonResult(reason, reason))
                }
            })
    }

    private fun getChatPos(assumer: String, chatId: String): Long {
        val pos = database.getChatPosDao().getChatPos(assumer, chatId)
        // A chat with no stored row counts as pos 0, which callers read as "no position".
        return if (pos != null) pos.position else 0
    }

    fun getHistoryMessages(
        assumerId: String,
        userId: String,
        chatId: String?,
        limitCount: Int,
        pos: Long,
        callback: IResultCallback<List<KIMMessage>>?,
    ) {
        // A null or empty chatId is reported as a network error, not a parameter error.
        if (chatId.isNullOrEmpty()) {
            callback?.onError(CommonResult.getNetworkError())
            return
        }
        getMsgListFromCloud2(assumerId, userId, chatId, limitCount, pos, false, callback)
    }


    /**
     * When there is no executor or no payload, the message is dropped with only a log entry and
     * the callback is never called.
     */
    fun onNewMsg(pos: Long, rawMsg: ByteArray?, callback: NewMsgHandleCallback) {
        val executor = serialExecutor
        if (executor == null) {
            WLog.logError("MsgRepository(Core)", "newMsg mNewMsgExecutor is null")
            return
        }
        if (rawMsg == null) {
            WLog.logError("MsgRepository(Core)", "newMsg rawMsg is null")
            return
        }
        // Every new message goes through this one executor, not the shared cached pool.
        executor.executeTagged("handleNewMsg") {
            dispatchNewMsg(pos, rawMsg, callback)
        }
    }

    interface NewMsgHandleCallback {
        fun onNewMessage(message: KIMMessage)
        fun onNewOrderMessage(message: WebSocketOrderMsgModel)
    }

    private fun handleNewMsgWithChat(
        assumerId: String,
        userId: String,
        chatId: String,
        callback: NewMsgHandleCallback,
        msgEntity: MsgEntity
    ) {
        KIMService.getInstance().findRecentChat(
            chatId,
            object : KIMService.InvokeCallback<RecentChat> {
                override fun onResult(result: RecentChat) {
                    forwardNewMessage(assumerId, userId, callback, msgEntity, result)
                }

                // If the recent chat lookup fails, the message is still delivered, only without
                // chat data.
                override fun onError(error: CommonResult) {
                    val message = KIMMessage(msgEntity)
                    message.setHasSender(assumerId.isNotEmpty())
                    callback.onNewMessage(message)
                }
            })
    }

    private fun handleMsgPos(assumer: String, userId: String, chatId: String) {
        WLog.log("MsgRepository(Core)", "handleMsgPos d:$chatId assumer:$assumer id:$userId")
        val chatPos = getStoredChatPos(assumer, chatId)
        val lastPos = getLastPos(chatId)
        // Only a gap in positions needs a fetch. chatPos 0 (nothing recorded), chatPos past
        // lastPos, or lastPos exactly one ahead (chatPos 5, lastPos 6) just record lastPos.
        // chatPos 5 with lastPos 9 falls through to fetchMsgNextPos.
        if (chatPos == 0L || chatPos > lastPos || lastPos == chatPos + 1) {
            insertChatLastPos(assumer, chatId, lastPos)
            return
        }
        if (chatPos == lastPos) {
            return
        }
        fetchMsgNextPos(chatPos, lastPos, assumer, userId, chatId)
    }

    private fun putChatPos(assumerId: String, chatId: String, pos: Long) {
        database.getChatPosDao().insert(ChatPosEntity(assumerId, chatId, pos))
    }

    private fun saveScheduleMessages(
        assumerId: String,
        userId: String,
        chatId: String,
        scheduleMessages: Messages,
        msgAndRefEntities: Pair<List<MsgEntity>, List<MsgEntity>>
    ) {
        saveMessagesToDb(assumerId, userId, chatId, scheduleMessages, msgAndRefEntities, false)
    }

    /**
     * Any exception yields null, so callers must handle a missing result. Page size 20 and offset
     * 0 are fixed.
     */
    private fun fetchMsgPosByHttp(chatIds: String, idNodes: String, reqPosCount: Long): Messages? {
        try {
            val idSeqList =
                KIMRequestService.getInstance().getChatMessagePosList(chatIds, idNodes, 20, 0, reqPosCount)
            return idSeqList
        } catch (e: Exception) {
            WLog.logError("MsgRepository(Core)", "getMsgPosListByHttp, failed: ${KIMExpUtil.getStackTraceString(e)}")
        }
        return null
    }

    /**
     * After this the Timer is cancelled, and java.util.Timer refuses new schedules once cancelled,
     * so this object cannot be reused. The executors stay set and only lose their queued tasks.
     */
    fun release() {
        instance = null
        pendingModels?.let {
            // pendingModels is also used under this lock, so it is cleared while the lock is held.
            lock.lock()
            pendingModels.clear()
            lock.unlock()
        }
        handlerThread?.let {
            it.quit()
            handlerThread = null
        }
        timer.cancel()
        timerTask.cancel()
        serialExecutor?.clearTasks()
        cmdExecutor?.clearTasks()
    }

    private fun mergeWithExisting(msgEntity: MsgEntity){
        val existing = findExistingMsg(msgEntity)
        if (existing != null) {
            // The stored copy's server time is kept in place of the incoming one.
            msgEntity.serverTime = existing.serverTime
            msgEntity.thumbnailUrl = MsgRepositoryUtil.mergeContentJson(msgEntity, existing)
        }
    }

    private fun onHistoryByRangeHttpResult(
        assumerId: String,
        userId: String,
        chatId: String,
        chatPos: Long,
        startPos: Long,
        callback: IResultCallback<List<KIMMessage>?>?,
        messages: Messages
    ) {
        val pair = filterAndSplitMessages(assumerId, messages)
        val scheduler = DbModificationScheduler.getInstance()
        // Filtering runs on the calling thread. The save, the read and the callback all run later
        // on the scheduler, so callers must not expect results on return.
        scheduler.post("doOnGetHistoryMessagesByRangeResultByHttp") {
            loadHistoryByRangeFromDb(
                assumerId,
                userId,
                chatId,
                messages,
                pair,
                chatPos,
                startPos,
                callback
            )
        }
        WLog.log("MsgRepository(Core)", "doOnGetHistoryMessagesByRangeResultByHttp onResult, size: ${pair.first.size}")
    }

    /**
     * Only an empty or null list forces a fetch when pos is 0 or less. Otherwise some entity's
     * fileSize must equal chatPos, or a forced fetch follows.
     */
    private fun isNeedForceFetch(list: List<MsgEntity>?, chatPos: Long): Boolean  {
        //数据库为空，认为需要全量拉取
        if (list == null || list.isEmpty()) {
            return true
        }
        //pos为0，不需要
        if (chatPos <= 0) {
            return false
        }
        //如果数据库的list包含pos这个点，说明本地数据足够，不需要强制拉取
        val size = list.size
        for (i in 0..size - 1) {
            if (list[i].fileSize == chatPos) {
                return false
            }
        }
        return true
    }

    private fun notifyChatModelUpdate(assumerId: String, userId: String, chatId: String) {
        // Notification happens only when assumerId is empty, and the lookup then uses that empty
        // assumerId.
        if (assumerId.isNotEmpty()) {
            return
        }
        val chatModel = database.getChatDao().getChatModel(assumerId, chatId)
        chatModel?.let {
            val chat = KIMChat.fromModels(listOf<ChatModel>(it))
            KIMDependencies.getChatRepository().getChatModelsDelegate().notifyChatModels(chat)
        }
    }

    private fun storeChatPos(assumerId: String, chatId: String, pos: Long) {
        database.getChatPosDao().insert(ChatPosEntity(assumerId, chatId, pos))
    }

    private fun insertChatLastPos(assumerId: String, chatId: String, pos: Long) {
        val ent = ChatPosEntity(assumerId, chatId, pos)
        val scheduler = DbModificationScheduler.getInstance()
        // The write is posted, not done inline, so a read straight after this call may still see
        // the old position. putChatPos and storeChatPos write synchronously.
        scheduler.post("insertChatLastPost") {
            saveChatPosEntity(ent)
        }
    }

    private fun findMsgEntitiesFromDb(chatId: String, limit: Int, pos: Long): List<MsgEntity> {
        WLog.log("MsgRepository(Core)", "findMsgEntityFromDBByMsgNodeCheck, enter. $chatId $pos")
        val startTimestamp = System.currentTimeMillis()
        val list: List<MsgEntity>
        if (pos <= 0) {
            list = database.getMsgDao().getMsgEntities(chatId, limit)
        } else {
            // In range mode this reads limit + 1 rows, one more than the pos <= 0 branch.
            list = database.getMsgDao().getMsgEntitiesInRange(chatId, pos, pos, limit + 1)
        }
        WLog.log(
            "MsgRepository(Core)",
            "findMsgEntityFromDBByMsgNodeCheck size:" + list.size + ", cost:" + (System.currentTimeMillis() - startTimestamp) + " cid:" + chatId + " " + pos)
        return list
    }

    private fun getChatPosEntity(assumer: String, chatId: String): ChatPosEntity? {
        return database.getChatPosDao().getChatPos(assumer, chatId)
    }

    private fun getHistoryMessagesByRangeByHttp(
        assumerId: String,
        userId: String,
        chatId: String,
        chatPos: Long,
        startPos: Long,
        callback: IResultCallback<List<KIMMessage>?>?,
    ) {
        val executor: MarkableThreadPoolExecutor? = KIMThreadManager.getInstance().getCachedPool()
        if (executor != null) {
            executor.executeTagged("getHistoryMessagesByRangeByHttp assumer:$assumerId id:$chatId") {
                getHistoryMessagesPosByRange(
                    chatId,
                    chatPos,
                    callback,
                    assumerId,
                    startPos,
                    userId
                )
            }
        }
    }

    fun getHistoryMessagesForward(
        assumerId: String,
        userId: String,
        chatId: String,
        limitCount: Int,
        pos: Long,
        callback: IResultCallback<List<KIMMessage>>?,
    ) {
        // This only checks that chatId is numeric and discards the value. Later calls such as
        // listChatMsgBySeq convert it again.
        try {
            chatId.toLong()
        } catch (e: Exception) {
            WLog.logError("MsgRepository(Core)", "getHistoryMessagesForward, error = ${KIMExpUtil.getStackTraceString(e)}")
            callback?.onError(CommonResult("ParamError", "ParamError"))
            return
        }
        WLog.log("MsgRepository(Core)", "getHistoryMessagesForward enter.")
        val enterTime = System.currentTimeMillis()
        val executor: ThreadPoolExecutor? = KIMThreadManager.getInstance().getCachedPool()
        // When no pool is available, nothing runs and the callback is never called. The same holds
        // in getHistoryMessagesByRangeByHttp.
        executor?.execute(
            Runnable {
                loadHistoryMessagesForward(
                    assumerId,
                    userId,
                    chatId,
                    limitCount,
                    pos,
                    callback,
                    enterTime
                )
            })
    }

    private fun loadHistoryByRangeFromDb(
        assumerId: String,
        userId: String,
        chatId: String,
        messages: Messages,
        msgAndRefEntities: Pair<List<MsgEntity>, List<MsgEntity>>,
        chatPos: Long,
        startPos: Long,
        callback: IResultCallback<List<KIMMessage>?>?
    ) {
        // The save runs inside the scheduler task before the read, so the query below already sees
        // the messages just fetched.
        saveMessagesToDb(assumerId, userId, chatId, messages, msgAndRefEntities, false)
        // With no start pos, everything from chatPos on is returned.
        if (startPos <= 0) {
            val msgs = database.getMsgDao().getMsgModelsFromPos(chatId, chatPos)
            callback?.onSuccess(KIMMessage.fromMsgModels(msgs))
            return
        }
        // Query with the smaller pos as the lower bound
        var fromPos = chatPos
        val toPos: Long
        if (fromPos > startPos) {
            toPos = fromPos
            fromPos = startPos
        } else {
            toPos = startPos
        }
        // With chatPos 30 and startPos 10, rows 10 through 30 are read. Swapping the inputs gives
        // the same range.
        val msgs = database.getMsgDao().getMsgModelsBetween(chatId, fromPos, toPos)
        callback?.onSuccess(KIMMessage.fromMsgModels(msgs))
    }

    private fun onMsgNodeCheckResult(
        messagesList: List<Messages>,
        chatId: String,
        limitCount: Int,
        pos: Long,
        assumerId: String,
        callback: IResultCallback<List<KIMCoreMessage>>?,
        userId: String,
        hasStartPos: Boolean
    ) {
        val messages = PosMessageUtil.mergeMessages(messagesList)
        // When nothing can be merged, local rows are still returned as a success. Only this branch
        // calls syncChatState.
        if (messages == null) {
            WLog.log("MsgRepository(Core)", "doOnGetHistoryMessagesResultByMsgNodeCheck merge null cid:$chatId")
            val msgs = findMsgFromDb(chatId, limitCount, pos)
            val coreMessages =
                MessageModelConvertUtil.toCoreMessages(assumerId.isNotEmpty(), KIMMessage.fromMsgModels(msgs))
            callback?.onSuccess(coreMessages)
            syncChatState(assumerId, userId, chatId)
            MessageUpdateManager.getInstance().notifyMessageUpdateListener(chatId, coreMessages, hasStartPos)
            return
        }
        val pair = filterAndSplitMessages(assumerId, messages)
        // The flag passed last is true only for the first page (pos 0).
        saveMessagesToDb(assumerId, userId, chatId, messages, pair, pos == 0L)
        recordMsgNodes(chatId, messagesList)
        // The data is read back after the save, so the callback and the listeners get the stored
        // result rather than the raw response.
        val msgs = findMsgFromDb(chatId, limitCount, pos)
        val coreMessages =
            MessageModelConvertUtil.toCoreMessages(assumerId.isNotEmpty(), KIMMessage.fromMsgModels(msgs))
        callback?.onSuccess(coreMessages)
        MessageUpdateManager.getInstance().notifyMessageUpdateListener(chatId, coreMessages, hasStartPos)
        WLog.log(
            "MsgRepository(Core)",
            "doOnGetHistoryMessagesResultByMsgNodeCheck onResult, size:${pair.first.size} cid:$chatId"
        )
    }

    private fun findMsgFromDbForward(chatId: String, limitCount: Int, pos: Long): List<MsgModel> {
        val startTimestamp = System.currentTimeMillis()
        val msgs: List<MsgModel>
        if (pos <= 0) {
            msgs = database.getMsgDao().getMsgModelsForward(chatId, limitCount)
        } else {
            msgs = database.getMsgDao().getMsgModelsForwardInRange(chatId, pos, pos, limitCount)
        }
        WLog.log(
            "MsgRepository(Core)",
            "findMsgFromDBForward size: ${msgs.size} cost time: ${System.currentTimeMillis() - startTimestamp}"
        )
        return msgs
    }

    private fun getHistoryMessagesByRange2(
        assumerId: String,
        userId: String,
        chatId: String,
        chatPos: Long,
        startPos: Long,
        callback: IResultCallback<List<KIMMessage>?>?
    ) {
        // The request always asks for 20 messages from seq 0. chatPos and startPos only shape the
        // local read afterwards. A non-numeric chatId throws here.
        KIMService.getInstance().listChatMsgBySeq(chatId.toLong(), 0, 20, true, object : KIMService.InvokeCallback<Messages> {
            override fun onResult(result: Messages) {
                onHistoryByRangeHttpResult(assumerId, userId, chatId, chatPos, startPos, callback, result)
            }

            override fun onError(error: CommonResult) {
                callback?.onError(error)
                WLog.logError("MsgRepository(Core)", "getHistoryMessagesByRange onError:$error")
            }
        })
    }

    private fun getHistoryMessagesByWs(
        assumerId: String,
        userId: String,
        chatId: String,
        limitCount: Int,
        pos: Long,
        callback: IResultCallback<List<KIMMessage>>?
    ) {
        WLog.log("MsgRepository(Core)", "getHistoryMessagesByWS enter.")
        KIMService.getInstance().listChatMsgBySeq(chatId.toLong(), pos, limitCount, true, object : KIMService.InvokeCallback<Messages> {
            override fun onResult(result: Messages) {
                onHistoryMessagesByWsResult(assumerId, userId, chatId, limitCount, pos, callback, result)
                WLog.log("MsgRepository(Core)", "getHistoryMessagesByWS enter.")
            }

            override fun onError(error: CommonResult) {
                forwardCommonResult(error, chatId, limitCount, pos, callback)
            }
        })
    }


}
