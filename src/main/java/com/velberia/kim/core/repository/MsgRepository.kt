package com.velberia.kim.core.repository

import android.os.HandlerThread
import android.text.TextUtils
import android.util.Pair
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.db.CoreDatabase
import com.velberia.kim.core.db.entity.ChatPosEntity
import com.velberia.kim.core.db.entity.MsgEntity
import com.velberia.kim.core.db.entity.MsgModel
import com.velberia.kim.core.db.scheduler.DbModificationScheduler
import com.velberia.kim.core.model.KIMMessage
import com.velberia.kim.core.model.ws.WebSocketMsgModel
import com.velberia.kim.core.model.ws.WebSocketOrderMsgModel
import com.velberia.kim.core.repository.callback.IResultCallback
import com.velberia.kim.core.repository.cmd.BoxAbstractContentMessageHandler
import com.velberia.kim.core.repository.cmd.BoxCommandMessageHandler
import com.velberia.kim.core.repository.cmd.ChatCommandMessageHandler
import com.velberia.kim.core.repository.cmd.CommandMessageHandlerManager
import com.velberia.kim.core.repository.cmd.MessageQuickReplyHandler
import com.velberia.kim.core.repository.cmd.MessageReadStatusHandler
import com.velberia.kim.core.service.model.Messages
import com.velberia.kim.core.utils.KIMAppRuntime
import com.velberia.kim.core.utils.KIMExpUtil
import com.velberia.kim.core.utils.KIMThreadManager
import com.velberia.kim.core.utils.concurrent.SerialExecutor
import com.norvavio.woa.lib.utils.WHandler
import com.norvavio.woa.lib.wlog.WLog
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.locks.ReentrantLock

class MsgRepository(private var database: CoreDatabase) {
    companion object {
        @Volatile
        private var instance: MsgRepository? = null

        @JvmStatic
        fun getInstance(database: CoreDatabase): MsgRepository {
            var instance = MsgRepository.instance
            // A different database replaces the cached instance, so callers holding the old one
            // keep a separate repository with its own timer and dispatcher thread.
            if (instance == null || instance.database != database) {
                synchronized(MsgRepository::class.java) {
                    instance = MsgRepository.instance
                    // Checked again under the lock so that two threads racing past the first check
                    // create only one repository per database.
                    if (instance == null || instance!!.database != database) {
                        instance = MsgRepository(database)
                        MsgRepository.instance = instance
                    }
                }
            }
            return instance!!
        }

        private fun executeOnPool(runnable: Runnable) {
            // When the pool is not available, the runnable is dropped without running and without
            // an error.
            KIMThreadManager.getInstance().ensureDiskWritePool()?.execute(runnable)
        }

        private fun executeOnDbPool(runnable: Runnable) {
            KIMThreadManager.getInstance().ensureDiskWritePool()?.execute(runnable)
        }

        private fun insertChatPosDelayed(repository: MsgRepository, assumerId: String, chatId: String, pos: Long) {
            repository.database.chatPosDao.insert(ChatPosEntity(assumerId, chatId, pos))
        }

        private fun insertChatPos(repository: MsgRepository, assumerId: String, chatId: String, pos: Long) {
            repository.database.chatPosDao.insert(ChatPosEntity(assumerId, chatId, pos))
        }
    }

    private val lock = ReentrantLock()
    private val pendingModels = HashMap<Long, WebSocketMsgModel>()
    private val timer = Timer()
    private val msgSendRep = MsgSendRep(database)

    /**
     * Both executors feed the same disk-write pool, but each keeps its own tasks in order, so a
     * slow task in one chain does not reorder the other.
     */
    private var serialExecutor: SerialExecutor = SerialExecutor { executeOnPool(it) }
    private var cmdExecutor: SerialExecutor = SerialExecutor { executeOnDbPool(it) }
    private lateinit var handler: WHandler
    private lateinit var handlerThread: HandlerThread
    private val timerTask: TimerTask = object : TimerTask() {
        override fun run() {
            flushPendingModels()
        }
    }

    private lateinit var commandHandlerManager: CommandMessageHandlerManager

    /**
     * This block must stay below the property declarations: it uses timer, timerTask and the lock,
     * which Kotlin initializes in declaration order.
     */
    init {
        initCommandHandlers()
        startChatPosDispatcher()
        startPosUpdateTimer()
    }

    interface NewMsgHandleCallback {
        fun onNewMessage(message: KIMMessage)

        fun onNewOrderMessage(orderMsg: WebSocketOrderMsgModel)
    }

    private fun loadLocalRecallMsgsFromDb(): MutableList<MsgEntity> {
        val models: List<MsgModel?> = database.msgDao.queryAllMsgModels()
        val localRecallMsgs = if (models != null && models.isNotEmpty()) {
            val recallList: MutableList<MsgEntity> = ArrayList<MsgEntity>()
            var i = 0
            val size = models.size
            while (i < size) {
                val latestMsg = models[i]!!.latestMsg
                if (latestMsg == null) {
                    WLog.logError("MsgRepository(Core)", "localRecallMsgsFromDb msgEntity is null")
                } else {
                    // The flagged message is collected even if the next check deletes its row.
                    if (MessageTypeHelper.isEntityFlagged(latestMsg)) {
                        recallList.add(latestMsg)
                    }
                    val statusEntity = models[i]!!.statusList
                    // Only the first status entry is checked. A state of 0 removes the message's
                    // row, keyed by serverTime, even though this method is named as a load.
                    if (statusEntity != null && !statusEntity.isEmpty() && statusEntity[0].state == 0) {
                        WLog.log("MsgRepository(Core)", "save2Db delete localId: " + latestMsg.messageText)
                        database.msgDao.deleteMsgById(latestMsg.serverTime)
                    }
                }
                ++i
            }
            recallList
        } else {
            ArrayList<MsgEntity>(0)
        }
        return localRecallMsgs
    }

    private fun flushPendingModels() {
        if (KIMAppRuntime.isDebuggable()) {
            WLog.debugLog("MsgRepository(Core)", "msgFirstPageLoadService, siz: " + pendingModels.size)
        }
        if (pendingModels.isEmpty()) {
            return
        }
        // Keys are chat ids, so each timer tick reloads at most one first page per chat, however
        // many socket messages arrived for it.
        lock.lock()
        try {
            val i = pendingModels.values.iterator()
            while (i.hasNext()) {
                val model = i.next()
                val chatMsg = model.chatMsg
                if (chatMsg != null) {
                    // assumerId is passed empty here, and type 1 always passes the type check in
                    // loadFirstPage.
                    loadFirstPage(chatMsg.pos, "", KIMLoginDataCache.getBizUid(), chatMsg.chatId.toString(), true, 1)
                }
                i.remove()
            }
        } finally {
            lock.unlock()
        }
    }

    private fun startPosUpdateTimer() {
        WLog.log("MsgRepository(Core)", "posUpdateServiceTimer")
        try {
            // The first flush runs after 1 s, then every 2 s on the timer thread. A scheduling
            // failure is only logged, so pending models would then never be flushed.
            timer.schedule(timerTask, 1000L, 2000L)
        } catch (e: Exception) {
            WLog.logError("MsgRepository(Core)", "posUpdateServiceTimer, schedule failed:" + KIMExpUtil.getStackTraceString(e))
        }
    }

    private fun startChatPosDispatcher() {
        val handlerThread = object : HandlerThread("chatPosDispatcher") {
            override fun onLooperPrepared() {
                // handler is assigned on the dispatcher thread only after its looper is ready.
                // Reading it before then throws UninitializedPropertyAccessException.
                handler = WHandler(looper) {
                    val obj = it.obj
                    // A message whose obj is not a WebSocketMsgModel becomes null, which
                    // cacheModel ignores. Returning true marks the message as handled.
                    cacheModel(if (obj is WebSocketMsgModel) obj else null)
                    true
                }
            }
        }
        handlerThread.start()
        this.handlerThread = handlerThread
    }

    private fun initCommandHandlers() {
        commandHandlerManager = CommandMessageHandlerManager()
        // The key is the command type number that selects the handler for incoming command
        // messages.
        commandHandlerManager.registerHandler(6, MessageQuickReplyHandler(database))
        commandHandlerManager.registerHandler(4, MessageReadStatusHandler(database))
        commandHandlerManager.registerHandler(1, ChatCommandMessageHandler(database))
        commandHandlerManager.registerHandler(2, BoxCommandMessageHandler(database))
        commandHandlerManager.registerHandler(7, BoxAbstractContentMessageHandler(database))
    }

    fun fetchHistoryMessages(assumerId: String, userId: String, chatId: String, type: Int, seq: Long, count: Int, callback: IResultCallback<List<KIMCoreMessage>>) {
        val taggedHistorymessages = KIMThreadManager.getInstance().ensureDiskReadPool()
        taggedHistorymessages?.executeTagged("getHistoryMessagesPosCheck:$chatId:$seq") {
            fetchHistoryByPos(seq, this@MsgRepository, chatId, type, assumerId, count, userId, callback)
        }
    }

    private fun handleHistoryResult(assumerId: String, userId: String, chatId: String, type: Int, seq: Long, list: List<Messages>?, z: Boolean, callback: IResultCallback<List<KIMCoreMessage>>) {
        DbModificationScheduler.getInstance().post("doOnGetHistoryMessagesResultByMsgNodeCheck:$chatId:$seq") {
            onMsgNodeCheckResult(list, chatId, this, type, seq, assumerId, callback, userId, z)
        }
    }

    private fun saveMessagesToDb(assumerId: String, userId: String, chatId: String, messages: Messages?, pair: Pair<List<MsgEntity?>, List<MsgEntity?>>, updateLast: Boolean) {
        if (messages == null) {
            return
        }
        WLog.log("MsgRepository(Core)", "save2DbNoResult, enter.")
        val startTime = System.currentTimeMillis()
        database.runInTransaction {
            WLog.log("MsgRepository(Core)", "save2DbNoResult, transaction enter, time: " + (System.currentTimeMillis() - startTime))
            saveMessagesTransaction(assumerId, userId, chatId, messages, pair, updateLast)
        }
        WLog.log("MsgRepository(Core)", "save2DbNoResult, end time:" + (System.currentTimeMillis() - startTime))
    }

    private fun cacheModel(model: WebSocketMsgModel?) {
        val chatMsg = model?.chatMsg ?: return
        lock.lock()
        try {
            // A later model for the same chat overwrites the earlier one, so only the newest pos
            // per chat is flushed.
            pendingModels[chatMsg.chatId] = model
        } finally {
            lock.unlock()
        }
    }

    private fun findLatestMsg(list: List<MsgEntity?>?): MsgEntity? {
        var msgEntity: MsgEntity? = null
        if (list != null && !list.isEmpty()) {
            for (msg in list) {
                // Strictly greater, so on equal fileSize the earlier entry is kept.
                if (msgEntity == null || msg!!.fileSize > msgEntity.fileSize) {
                    msgEntity = msg
                }
            }
        }
        return msgEntity
    }

    fun loadFirstPage(pos: Long, assumerId: String, userId: String, chatId: String, forceRefresh: Boolean, type: Int) {
        if (type != 1 && type != 2 && type != 3) {
            return
        }
        val bizUid = KIMLoginDataCache.getBizUid()
        // With a non-empty sid the delta path handles everything, and the stored pos is neither
        // read nor written here.
        if (!TextUtils.isEmpty(KIMLoginDataCache.getSid())) {
            loadFirstDelta(pos, assumerId, bizUid, chatId)
            return
        }
        val lastPos = getChatPos(assumerId, chatId)
        WLog.log("loadFirst_delta: assumer:$assumerId maxPos:$pos lastPos:$lastPos")
        // Example: with a stored pos of 10, pos 15 fetches the first page, pos 11 only records 11,
        // and pos 10 or lower does nothing. A stored 0 means no pos yet; with pos 1 both branches
        // run.
        if (lastPos == 0L || pos > lastPos + 1) {
            WLog.log("loadFirst_fetchMsgListFirstPage")
            fetchMsgListFirstPage(assumerId, bizUid, chatId, forceRefresh)
        }
        if (pos == 1 + lastPos) {
            WLog.log("loadFirst_insert")
            val entity = ChatPosEntity(assumerId, chatId, pos)
            DbModificationScheduler.getInstance().post("loadFirst_insert") { database.chatPosDao.insert(entity) }
        }
    }

    private fun updateChatLastMsgId(assumerId: String, userId: String, chatId: String) {
        val msgEntity = database.msgDao.getMsgByUuid(chatId)
        WLog.log("MsgRepository(Core)", "updateChatLastMsgId: ${msgEntity?.bizId} in cid:$chatId assumer:$assumerId")
        val bizId = msgEntity?.bizId
        // The chat's last-message info changes only for encrypted messages with a bizId, but
        // observers are notified in every case.
        if (msgEntity != null && !bizId.isNullOrEmpty() && msgEntity.encrypted) {
            val expireTime = msgEntity.expireTime
            database.chatDao.updateLastMsgInfo(assumerId, chatId, bizId, expireTime)
        }
        notifyChatModelUpdate(assumerId, userId, chatId)
    }

    private fun markMsgGaps(chatId: String, list: MutableList<MsgEntity?>?) {
        if (!(list != null && !list.isEmpty())) return
        var i = 0
        val size = list.size
        while (i < size) {
            val j = i + 1
            if (j >= list.size) return
            val start: MsgEntity? = list[i]
            val end: MsgEntity? = list[j]
            val startEdit = start!!.editTime
            val endEdit = end!!.editTime
            // Example: adjacent editTime values 20 and 17 differ by 3, so the range from 20 to 17
            // is deleted for the chat. Pairs where either value is 0 or less are skipped.
            if (startEdit > 0 && endEdit > 0 && startEdit - endEdit != 1L) {
                database.msgDao.deleteMsgsInSeqRange(chatId, startEdit, endEdit)
            }
            i = j
        }
    }

    private fun saveMessagesTransaction(assumerId: String, userId: String, chatId: String, messages: Messages, pair: Pair<List<MsgEntity?>, List<MsgEntity?>>, updateLast: Boolean): Pair<List<MsgEntity?>, List<Long?>> {
        val startTime = System.currentTimeMillis()
        // Read before this batch is inserted, so it reflects only rows that were already stored.
        val localRecallMsgs = loadLocalRecallMsgsFromDb()
        WLog.log("MsgRepository(Core)", "save2DbTransaction, localRecallMsgsFromDb time: " + (System.currentTimeMillis() - startTime))
        val insertList: List<MsgEntity?> = pair.first
        val localIds = getLocalIds(messages)
        if (!localIds.isEmpty()) {
            WLog.log("MsgRepository(Core)", "save2DbTransaction updateLastM localIdsSize:" + localIds.size + " in chat:" + chatId)
            // Rows with the batch's local ids are removed before the insert, so a message does not
            // exist both under its local id and as a newly inserted row.
            database.msgDao.deleteByLocalIds(localIds.toMutableList())
        }
        WLog.log("MsgRepository(Core)", "save2DbTransaction, deleteByLocalIds time: " + (System.currentTimeMillis() - startTime))
        if (pair.second.isNotEmpty()) {
            // The ids from this insert are discarded. Only the ids of pair.first are returned.
            database.msgDao.insertMsgsGetIds(pair.second)
        }
        val insertResults: List<Long?> = database.msgDao.insertMsgsGetIds(insertList)
        WLog.log("MsgRepository(Core)", "save2DbTransaction, insertAll time: " + (System.currentTimeMillis() - startTime))
        // This runs after the inserts, so new rows and earlier flagged rows are both in the table
        // when they are merged.
        mergeAndSaveMsgs(insertList, localRecallMsgs)
        WLog.log("MsgRepository(Core)", "save2DbTransaction, handleRecall time: " + (System.currentTimeMillis() - startTime))
        val targetEntity = database.msgDao.getMsgByUuid(chatId)
        if (targetEntity != null) {
            WLog.log("MsgRepository(Core)", "save2DbTransaction findLastMsg updateLastM: ${targetEntity.bizId} in cid:$chatId assumer:$assumerId")
        }
        updateChatLastMsg(updateLast, assumerId, userId, chatId, insertList, targetEntity)
        WLog.log("MsgRepository(Core)", "save2DbTransaction, updateChatLastMsg time: " + (System.currentTimeMillis() - startTime))
        return Pair(insertList, insertResults)
    }

    private fun fetchMsgListFirstPage(assumerId: String, userId: String, chatId: String, forceRefresh: Boolean) {
        val msgPosExecutor = KIMThreadManager.getInstance().getMsgPosExecutor()
        msgPosExecutor?.executeTagged("fetchMsgListFirstPage", FetchFirstPageMsgTask(assumerId, userId, chatId, forceRefresh))
    }

    private fun findMsgForward(chatId: String, status: Int, seq: Long): MutableList<MsgEntity?> {
        WLog.log("MsgRepository(Core)", "findMsgFromDBForwardByMsgNodeCheck, enter.")
        val startTm = System.currentTimeMillis()
        // When seq is 0 or less, the status filter alone selects the rows. Otherwise the range
        // starts and ends at seq.
        val list = if (seq <= 0) {
            database.msgDao.getMsgsByStatus(chatId, status)
        } else {
            database.msgDao.getMsgsInRangeTyped(chatId, seq, seq, status + 1)
        }
        WLog.log("MsgRepository(Core)", "findMsgFromDBForwardByMsgNodeCheck size: " + list.size + ", cost: " + (System.currentTimeMillis() - startTm))
        return list
    }
}
