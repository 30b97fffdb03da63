/*
 * Keeps chat messages in one local database in step with a server, reached over a socket
 * (KIMService) or over HTTP (KIMRequestService); the choice depends on whether a session id exists
 * and, for most calls, on whether WsUsageUtil forces the socket protocol. Pushed data enters
 * through onNewMsg and is handled one push at a time. Chat messages are saved in a transaction
 * posted to DbModificationScheduler and reported through NewMsgHandleCallback, while their chat
 * ids wait in pendingModels until a Timer drains them every two seconds to load first pages.
 * History reads compare local rows with the server, save the answer, then reply from re-read rows.
 */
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
import com.velberia.kim.core.KIMDependencies
import com.velberia.kim.core.api.MessageUpdateManager
import com.velberia.kim.core.client.MessageModelConvertUtil
import com.velberia.kim.core.db.entity.ChatModel
import com.velberia.kim.core.model.KIMChat
import com.velberia.kim.core.repository.msgsync.MsgNodeCheckTaskListener
import com.velberia.kim.core.repository.msgsync.PosMessageUtil
import com.velberia.kim.core.service.KIMService
import com.velberia.kim.core.service.http.CommonResult
import com.velberia.kim.core.service.http.KIMRequestService
import com.velberia.kim.core.service.model.RecentChat
import com.velberia.kim.core.utils.concurrent.MarkableThreadPoolExecutor
import java.util.concurrent.ThreadPoolExecutor
import com.velberia.kim.core.api.callback.IOperationCallback
import com.velberia.kim.core.model.KIMMsgReadStatus
import com.velberia.kim.core.repository.callback.ISendMediaMsgCallback
import com.velberia.kim.core.service.model.ForwardBatchResult
import com.velberia.kim.core.service.model.MsgReadStatus
import com.velberia.kim.core.utils.KIMMD5Util
import com.norvavio.woa.lib.utils.WJsonUtil
import java.io.File
import java.util.concurrent.Callable
import kotlin.math.max
import kotlin.math.min
import com.velberia.kim.core.db.entity.ChatEntity
import com.velberia.kim.core.db.entity.StrongHitEntity
import com.velberia.kim.core.service.model.MsgNotice
import com.velberia.kim.proto.kim.user.v3.Identity
import com.velberia.kim.proto.kim.user.v3.IdentityType
import kotlin.jvm.JvmStatic
import com.velberia.kim.core.db.entity.ChatPos
import java.util.concurrent.CountDownLatch
import com.velberia.kim.core.model.KIMMergeMessages
import com.velberia.kim.core.service.env.WsUsageUtil
import com.velberia.kim.core.Constant
import com.velberia.kim.core.api.KIMCoreQuickReplyRequest
import com.velberia.kim.core.db.entity.TaskJobEntity
import com.velberia.kim.core.jobs.transmission.MemoryOnlyUploadMediaJob
import com.velberia.kim.core.jobs.transmission.UploadModel
import com.velberia.kim.core.repository.callback.IMediaUploadCallback
import com.velberia.kim.core.utils.KIMMessageUtil
import com.norvavio.woa.lib.jobmanager.Job
import com.norvavio.woa.lib.jobmanager.JobCallback
import com.norvavio.woa.lib.jobmanager.JobManager
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreMessageQuickReply
import com.velberia.kim.core.model.KIMMessageQuickReply
import com.velberia.kim.core.repository.callback.ISendMsgCallback
import com.velberia.kim.core.service.model.QuickReplyPage

/**
 * The database passed in identifies the singleton: getInstance builds a new repository whenever it
 * gets a database that is not equal to the one held. Construction registers command handlers,
 * starts the chatPosDispatcher thread and schedules a Timer, so each instance keeps that thread
 * and timer until release is called. Sending is delegated to MsgSendRep, which is built on the
 * same database.
 */
class MsgRepository(private var database: CoreDatabase) {
    companion object {
        /**
         * Volatile so that the first read in getInstance, taken without a lock, sees a repository
         * that another thread has fully published.
         */
        @Volatile
        private var instance: MsgRepository? = null

        @JvmStatic
        fun getInstance(database: CoreDatabase): MsgRepository {
            var instance = MsgRepository.instance
            // Double-checked: the common case returns without locking. The check is repeated under
            // the class lock, so two threads that race with a new database create only one
            // repository. The comparison uses !=, so CoreDatabase's equals decides whether a
            // database counts as the same one.
            if (instance == null || instance.database != database) {
                synchronized(MsgRepository::class.java) {
                    instance = MsgRepository.instance
                    if (instance == null || instance!!.database != database) {
                        instance = MsgRepository(database)
                        MsgRepository.instance = instance
                    }
                }
            }
            return instance!!
        }

        /**
         * executeOnPool and executeOnDbPool both hand work to the same disk write pool. When
         * ensureDiskWritePool returns null the runnable is dropped, with no run and no log.
         */
        private fun executeOnPool(runnable: Runnable) {
            KIMThreadManager.getInstance().ensureDiskWritePool()?.execute(runnable)
        }

        private fun executeOnDbPool(runnable: Runnable) {
            KIMThreadManager.getInstance().ensureDiskWritePool()?.execute(runnable)
        }

        /**
         * Writes the chat position row at once on the calling thread. Despite the name there is no
         * delay; the body is the same insert that insertChatPos performs.
         */
        private fun insertChatPosDelayed(repository: MsgRepository, assumerId: String, chatId: String, pos: Long) {
            repository.database.chatPosDao.insertChatPos(ChatPosEntity(assumerId, chatId, pos))
        }

        private fun insertChatPos(repository: MsgRepository, assumerId: String, chatId: String, pos: Long) {
            repository.database.chatPosDao.insertChatPos(ChatPosEntity(assumerId, chatId, pos))
        }

        @JvmStatic
        fun runInsertChatPosDelayed(repository: MsgRepository, assumerId: String, chatId: String, pos: Long) {
            insertChatPosDelayed(repository, assumerId, chatId, pos)
        }

        @JvmStatic
        fun runSaveMessagesToDb(
            repository: MsgRepository,
            assumerId: String,
            userId: String,
            chatId: String,
            messages: Messages,
            pair: Pair<*, *>
        ) {
            // The unchecked cast assumes the pair holds the deduplicated main entities first and
            // the referenced entities second, as filterAndSplitMessages builds it. updateLast is
            // false, so the chat's last message and unread state stay as they are.
            @Suppress("UNCHECKED_CAST")
            repository.saveMessagesToDb(assumerId, userId, chatId, messages, pair as Pair<List<MsgEntity>, List<MsgEntity>>, false)
        }

        @JvmStatic
        fun runInsertChatPos(repository: MsgRepository, assumerId: String, chatId: String, pos: Long) {
            insertChatPos(repository, assumerId, chatId, pos)
        }

        @JvmStatic
        fun runReadLocalMsg(
            chat: ChatEntity?,
            repository: MsgRepository,
            lastSeqArr: LongArray,
            assumerId: String,
            userId: String,
            chatId: String
        ) {
            // A null chat, or one without a latest sequence, starts from 0; readLocalMsg then uses
            // the larger of this and the highest stored sequence. The result goes into slot 0 of
            // lastSeqArr because the transaction block cannot return a value, so the array must
            // hold at least one element.
            val lastSeq = chat?.latestSeq ?: 0L
            repository.database.runInTransaction {
                lastSeqArr[0] = repository.readLocalMsg(assumerId, userId, chatId, lastSeq)
            }
        }


        private const val TAG = "MsgRepository(Core)"




        /**
         * Runs inside the transaction opened by the instance handleCommonNewMsg, so every write
         * below commits or rolls back together. It returns the stored row for the message, with
         * any referenced message attached as quotedMsg, and the chat row as it was read before the
         * last-message update. The static handleCommonNewMsg then picks the reporting path from
         * whether that chat row exists.
         */
        private fun saveIncomingMsg(
            msgRepository: MsgRepository,
            bizUid: String,
            chatUid: String,
            msgEntity: MsgEntity,
            bizMsgId: String,
            socketMsg: WebSocketMsgModel,
            handlerId: String
        ): Pair<MsgEntity?, ChatEntity?> {
            val chatPos = msgRepository.database.chatPosDao.getChatPos(bizUid, chatUid)
            // The chat position moves only when this message is the very next one: with 41 stored,
            // editTime 42 stores 42, while editTime 45 leaves 41 so the gap can be filled by a
            // later sync. With no row yet, the message's editTime becomes the first stored
            // position.
            if (chatPos != null) {
                if (msgEntity.editTime == chatPos.position + 1) {
                    msgRepository.database.chatPosDao.insertChatPos(ChatPosEntity(bizUid, chatUid, msgEntity.editTime))
                }
            } else {
                msgRepository.database.chatPosDao.insertChatPos(ChatPosEntity(bizUid, chatUid, msgEntity.editTime))
            }

            msgRepository.updateEntity(msgEntity, bizMsgId)

            // bizMsgId receives the logged-in user's bizUid, passed in as mid. content is the
            // field that updateMsgReadStatusInDb compares with that id to spot the user's own
            // messages, so strong-hit rows are built only when the two differ. One row is made for
            // each type group with a nonzero match count; it stores the count in hitType and the
            // type in hitSource. If every count is zero, an empty list is still passed to
            // insertStrongHits.
            if (bizMsgId != msgEntity.content) {
                val typeToMids = MsgNotice.groupByType(socketMsg.chatMsg)
                if (typeToMids != null && typeToMids.isNotEmpty()) {
                    val matchEntities = ArrayList<StrongHitEntity>(typeToMids.size)
                    for ((type, list) in typeToMids) {
                        val count = MsgNotice.countMatching(list, bizMsgId)
                        if (count == 0) continue
                        val matchEntity = StrongHitEntity().apply {
                            this.hitType = count
                            this.hitSource = type
                            this.updateTime = msgEntity.fileSize
                            this.matchText = bizUid
                            this.hitContext = handlerId
                            this.keyword = chatUid
                        }
                        matchEntities.add(matchEntity)
                    }
                    msgRepository.database.strongHitDao.insertStrongHits(matchEntities)
                }
            }

            // The old row is read before saveMsg overwrites it, so handleRecall and
            // shouldNotifyNewMsg compare the incoming message with what was stored before this
            // push arrived.
            val oldEntity = msgRepository.database.msgDao.findMsgEntity(chatUid, handlerId)
            msgRepository.handleRecall(bizUid, bizMsgId, msgEntity, chatUid, oldEntity)
            msgRepository.saveMsg(msgEntity, false)

            val quotedMsg: MsgEntity? = msgEntity.quotedMsg
            if (quotedMsg != null) {
                // The quoted message is filed under the same chat by writing chatUid into
                // senderUid, the field this class uses as the chat key. It is saved with
                // ignoreIfExists true, so saveMsg inserts it instead of merging it with a stored
                // copy.
                quotedMsg.senderUid = chatUid
                msgRepository.saveMsg(quotedMsg, true)
            }
            msgRepository.database.chatDao.setUnread(bizUid, chatUid, false)
            // Read after the message writes but before updateLastMsg, so the returned chat row
            // still carries its previous last message and latest time.
            val originChatEntity = msgRepository.database.chatDao.findChat(bizUid, chatUid)

            // 获取数据库的 msg
            var dbEntity = msgRepository.database.msgDao.findMsgEntity(chatUid, handlerId)
            // When the lookup by message id misses after saveMsg, the entity is inserted directly
            // and read again; the error log records the entity's messageText for tracing.
            if (dbEntity == null) {
                msgRepository.database.msgDao.insertMsg(msgEntity)
                dbEntity = msgRepository.database.msgDao.findMsgEntity(chatUid, handlerId)
                WLog.log(
                    "MsgRepository(Core)",
                    "localId error：${msgEntity.messageText}"
                )
            }

            // sourceChannel holds the id of a message this one refers to. When that row exists in
            // the same chat it is attached as quotedMsg on the returned entity only; nothing is
            // written back to the database for it.
            dbEntity?.sourceChannel?.let { sourceChannel ->
                msgRepository.database.msgDao.findMsgEntity(
                    chatUid,
                    sourceChannel
                )?.let {
                    dbEntity?.quotedMsg = it
                }
            }
            if (originChatEntity != null) {
                if (msgRepository.shouldUpdateChatEntity(
                        msgEntity,
                        originChatEntity
                    )
                ) {
                    // The last message id and the sort time both take the incoming expireTime, so
                    // a chat whose last message changes is also re-sorted by that time.
                    msgRepository.database.chatDao.updateLastMsg(
                        bizUid,
                        chatUid,
                        handlerId,
                        msgEntity.expireTime
                    )
                    msgRepository.database.chatDao.updateSortTime(
                        bizUid,
                        chatUid,
                        msgEntity.expireTime
                    )
                }
                // A message that passes shouldNotifyNewMsg clears the chat's unread marker. For
                // chat types other than 0 and 2, and only when the chat is not deleted, it also
                // updates the box count, passing the chat type and the message's fileSize.
                if (msgRepository.shouldNotifyNewMsg(
                        msgEntity,
                        oldEntity,
                        bizMsgId
                    )
                ) {
                    msgRepository.database.chatDao.clearUnread(bizUid, chatUid)
                    val chatType = originChatEntity.chatType
                    if (chatType != 0 && chatType != 2 && !originChatEntity.isDeleted) {
                        msgRepository.database.boxDao.updateBoxCount(
                            chatType.toLong(),
                            msgEntity.fileSize
                        )
                    }
                }
            }
            // notifyChatModelUpdate returns at once for a non-empty first argument, so only pushes
            // whose receiver bizUid is empty lead to a chat model notification here.
            msgRepository.notifyChatModelUpdate(bizUid, bizMsgId, chatUid)

            return Pair(dbEntity, originChatEntity)
        }


        private fun handleCommonNewMsg(
            pair: Pair<MsgEntity?, ChatEntity?>,
            callback: NewMsgHandleCallback,
            msgRepository: MsgRepository,
            bizUid: String,
            chatUid: String,
            identity: Identity
        ) {
            // A missing stored row ends handling with only an error log; the callback is not
            // called for this push.
            val first = pair.first
            if (first == null) {
                WLog.logError(
                    "MsgRepository(Core)",
                    "handleCommonNewMsg pair.first is null"
                )
                return
            }
            val second = pair.second
            if (second != null) {
                val kimMessage = KIMMessage(first)
                // isFromAssumerChat needs both a non-empty receiver bizUid and a virtual-user
                // identity. Only then is the receiver id added to extAttrs under receiverBizUid,
                // creating the map when the message had none.
                kimMessage.isFromAssumerChat =
                    bizUid.isNotEmpty() && identity.type == IdentityType.IDENTITY_TYPE_VIRTUAL_USER

                if (kimMessage.isFromAssumerChat) {
                    var extras = kimMessage.extAttrs
                    if (extras == null) {
                        extras = HashMap()
                    }
                    kimMessage.extAttrs = extras
                    extras["receiverBizUid"] = bizUid
                }
                callback.onNewMessage(kimMessage)
            } else {
                // No local chat row yet: fetchChat loads the chat on another thread and reports
                // the message once the chat has been stored or the fetch has failed.
                msgRepository.fetchChat(bizUid, chatUid, callback, first)
            }
        }


        private fun fetchChatOnThread(
            msgRepository: MsgRepository,
            bizUid: String,
            userBizUid: String,
            chatUid: String,
            callback: NewMsgHandleCallback,
            newMsg: MsgEntity
        ) {
            // Without a session id the chat comes over the socket and is handled in that callback;
            // with one, fetchChatByHttp blocks this pooled thread on the HTTP request.
            if (TextUtils.isEmpty(KIMLoginDataCache.getSid())) {
                msgRepository.handleNewMsgWithChat(
                    bizUid,
                    userBizUid,
                    chatUid,
                    callback,
                    newMsg
                )
            } else {
                msgRepository.fetchChatByHttp(
                    bizUid,
                    userBizUid,
                    chatUid,
                    callback,
                    newMsg
                )
            }
        }


        private fun saveFetchedChatInDb(
            msgRepository: MsgRepository,
            chatEntity: ChatEntity,
            bizUid: String,
            newMsg: MsgEntity?,
            latestMsg: MsgEntity?,
            userBizUid: String,
            callback: NewMsgHandleCallback
        ) {
            // Runs on DbModificationScheduler. The chat is written before the messages so that it
            // exists when the pushed message and the chat's latest message land; the latest
            // message is upserted because it may already be stored. The callback is then moved to
            // the disk callback pool, so it does not run on the scheduler thread.
            msgRepository.database.chatDao.insertChats(listOf(chatEntity))
            KIMDependencies.getChatRepository().touchChat(bizUid, chatEntity.chatId)
            if (newMsg != null) {
                msgRepository.database.msgDao.insertMsg(newMsg)
            }
            if (latestMsg != null) {
                msgRepository.database.msgDao.upsertMsg(latestMsg)
            }
            msgRepository.notifyChatModelUpdate(bizUid, userBizUid, chatEntity.chatId)
            val ensureDiskCallbackPool =
                KIMThreadManager.getInstance().ensureDiskCallbackPool()
            ensureDiskCallbackPool?.executeTagged(
                "doOnFetchChatResult",
                Runnable { notifyFetchChatResult(callback, newMsg, bizUid) })
        }


        private fun notifyFetchChatResult(
            callback: NewMsgHandleCallback,
            newMsg: MsgEntity?,
            bizUid: String
        ) {
            val kimMessage =
                KIMMessage(newMsg)
            // Unlike the static handleCommonNewMsg, this path sets isFromAssumerChat from a
            // non-empty bizUid alone, with no identity check and no receiverBizUid extra.
            kimMessage.isFromAssumerChat = bizUid.isNotEmpty()
            callback.onNewMessage(kimMessage)
        }


        private fun saveCloudMsgs(
            msgRepository: MsgRepository,
            bizUid: String,
            selfIdentity: String,
            cid: String,
            messages: Messages,
            filterResult: Pair<List<MsgEntity>, List<MsgEntity>>,
            nextSeq: Long,
            callback: IResultCallback<List<KIMMessage>>?,
            fetchPos: Boolean
        ) {
            // nextSeq 0 means the newest page, so only then does save2Db update the chat's last
            // message. The callback and the position repair go to two different executors, so
            // neither waits for the other and their order is not fixed.
            val result = msgRepository.save2Db(
                bizUid, selfIdentity, cid, messages, filterResult,
                nextSeq == 0L
            )
            val pool =
                KIMThreadManager.getInstance().fixedThreadExecutor
            pool?.executeTagged(
                "doOnGetMsgListFromCloudResult",
                Runnable { notifyCloudMsgList(result, callback) })
            val msgPosPool =
                KIMThreadManager.getInstance().msgPosExecutor
            msgPosPool?.executeTagged(
                "doOnGetMsgListFromCloudResult",
                Runnable {
                    requestCloudPosIfNeeded(
                        fetchPos,
                        nextSeq,
                        msgRepository,
                        bizUid,
                        selfIdentity,
                        cid
                    )
                })
        }


        private fun notifyCloudMsgList(
            result: List<MsgEntity>,
            callback: IResultCallback<List<KIMMessage>>?
        ) {
            WLog.log(
                "MsgRepository(Core)",
                "getMsgListFromCloud size: " + result.size
            )
            // The callback receives the entities returned by save2Db, which carry database row ids
            // in serverTime, and not the raw server page.
            callback?.onSuccess(
                KIMMessage.fromEntities(
                    result
                )
            )
        }


        private fun getMsgListFromCloudOnThread(
            msgRepository: MsgRepository,
            bizUid: String,
            selfIdentity: String,
            cid: String,
            pageSize: Int,
            nextSeq: Long,
            fetchPos: Boolean,
            callback: IResultCallback<List<KIMMessage>>?,
            queryTime: Long
        ) {
            msgRepository.requestMsgListFromCloud(
                bizUid,
                selfIdentity,
                cid,
                pageSize,
                nextSeq,
                fetchPos,
                callback,
                queryTime
            )
        }


        private fun requestCloudPosIfNeeded(
            fetchPos: Boolean,
            nextSeq: Long,
            msgRepository: MsgRepository,
            bizUid: String,
            selfIdentity: String,
            cid: String
        ) {
            // Position repair runs only when the caller asked for it. handleMsgPos may then make
            // blocking server calls on this msgPosExecutor thread.
            if (fetchPos) {
                WLog.log(
                    "MsgRepository(Core)",
                    "getMsgListFromCloud msgPos: nextSeq:" + nextSeq + " needPos:" + fetchPos
                )
                msgRepository.handleMsgPos(
                    bizUid,
                    selfIdentity,
                    cid
                )
            }
        }


        private fun cancelSendMediaMessage(
            repository: MsgRepository,
            localId: Long,
            callback: IOperationCallback,
            startTime: Long
        ) {
            // localId is the row id of the message. A missing row is the only case answered here;
            // otherwise findAndCancelJob answers the callback after its own lookup.
            val msgEntity = repository.database.msgDao.findById(localId)
            if (msgEntity == null) {
                callback.onError(ErrorCode("ParamError"))
                WLog.log(
                    "MsgRepository(Core)",
                    "cancelSendMediaMessage null diskReadIO cost: ${System.currentTimeMillis() - startTime} be:$startTime"
                )
                return
            }
            val messageText = msgEntity.messageText
            // The message's messageText is used as the task id for the job lookup; a null text
            // becomes an empty string.
            repository.findAndCancelJob(messageText ?: "", callback)
            WLog.log(
                "MsgRepository(Core)",
                "cancelSendMediaMessage diskReadIO cost: ${System.currentTimeMillis() - startTime} be:${startTime}"
            )
        }


        private fun findJobAndCancel(
            repository: MsgRepository,
            taskId: String,
            callback: IOperationCallback?,
            startTime: Long
        ) {
            // A task row lists the job ids saved by saveUploadTaskJob. Every non-empty id is
            // cancelled through the job manager, and the task row itself is not deleted here.
            val taskJob = repository.database.taskJobDao.getByTaskId(taskId)
            if (taskJob != null) {
                val jobIds = taskJob.jobIds
                if (jobIds != null && jobIds.isNotEmpty()) {
                    val jobManager = KIMDependencies.getJobManager()
                    for (id in jobIds) {
                        if (id.isNullOrEmpty()) {
                            continue
                        }
                        jobManager.cancel(id)
                    }
                }
                // Success is reported whenever a task row exists, even if its list is empty or
                // holds only empty ids; only a missing row reports ParamError.
                callback?.onSuccess()
            } else {
                callback?.onError(ErrorCode("ParamError"))
            }
            WLog.log(
                "MsgRepository(Core)",
                "findJobAndCancel diskReadIO cost: ${System.currentTimeMillis() - startTime} be:${startTime}"
            )
        }
    }

    /**
     * Guards pendingModels, which is written from the dispatcher thread or from the serial
     * executor and drained from the Timer thread.
     */
    private val lock = ReentrantLock()
    /**
     * Keyed by chat id, so a newer push for the same chat replaces the waiting one, and each flush
     * loads each chat at most once.
     */
    private val pendingModels = HashMap<Long, WebSocketMsgModel>()
    /**
     * Fires timerTask one second after construction and then every two seconds. release cancels
     * it; a cancelled Timer cannot be scheduled again.
     */
    private val timer = Timer()
    private val msgSendRep = MsgSendRep(database)

    /**
     * Chat pushes run strictly one after another, in arrival order, on the disk write pool.
     */
    private var serialExecutor: SerialExecutor = SerialExecutor { executeOnPool(it) }
    /**
     * Commands get their own serial queue on the same pool, so commands stay ordered among
     * themselves but not against chat pushes.
     */
    private var cmdExecutor: SerialExecutor = SerialExecutor { executeOnDbPool(it) }
    /**
     * Assigned on the chatPosDispatcher thread once its looper is ready. Until then handleNewMsg
     * sees it uninitialized and caches models directly.
     */
    private lateinit var handler: WHandler
    private var handlerThread: HandlerThread? = null
    /**
     * Runs on the Timer's own thread, which is why flushPendingModels takes the lock before it
     * iterates the map.
     */
    private val timerTask: TimerTask = object : TimerTask() {
        override fun run() {
            flushPendingModels()
        }
    }

    private lateinit var commandHandlerManager: CommandMessageHandlerManager

    /**
     * All three steps run during construction, so command handlers are in place before getInstance
     * returns. The handler field may still be unset for a moment, because the dispatcher thread
     * starts asynchronously.
     */
    init {
        initCommandHandlers()
        startChatPosDispatcher()
        startPosUpdateTimer()
    }

    /**
     * Chat pushes are reported through onNewMessage. Command messages are passed, together with
     * this callback, to CommandMessageHandlerManager.handle.
     */
    interface NewMsgHandleCallback {
        fun onNewMessage(message: KIMMessage?)

        fun onNewOrderMessage(orderMsg: WebSocketOrderMsgModel?)
    }

    private fun loadLocalRecallMsgsFromDb(): MutableList<MsgEntity> {
        // Scans the latest-message models across all chats, not a single chat. Flagged latest
        // messages are collected for mergeAndSaveMsgs.
        val models: List<MsgModel?> = database.msgDao.queryAllMsgModels()
        val localRecallMsgs = if (models != null && models.isNotEmpty()) {
            val recallList: MutableList<MsgEntity> = ArrayList<MsgEntity>()
            var i = 0
            val size = models.size
            while (i < size) {
                // The !! asserts that the DAO returned no null elements; a null one would throw
                // and roll back the caller's transaction.
                val latestMsg = models[i]!!.latestMsg
                if (latestMsg == null) {
                    WLog.logError("MsgRepository(Core)", "localRecallMsgsFromDb msgEntity is null")
                } else {
                    if (MessageTypeHelper.isEntityFlagged(latestMsg)) {
                        recallList.add(latestMsg)
                    }
                    val statusEntity = models[i]!!.statusList
                    // A latest message whose first status entry has state 0 is deleted by its
                    // serverTime, the row id. Called from saveMessagesTransaction, these deletes
                    // join that transaction.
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
        // The empty check runs before locking, so an entry added at that moment is simply picked
        // up on the next tick, two seconds later.
        if (pendingModels.isEmpty()) {
            return
        }
        lock.lock()
        try {
            val i = pendingModels.values.iterator()
            while (i.hasNext()) {
                val model = i.next()
                val chatMsg = model.chatMsg
                if (chatMsg != null) {
                    // Each waiting push becomes a forced first-page load of type 1, with an empty
                    // assumer id and the login bizUid. The lock is held for the whole loop, so
                    // cacheModel waits until it ends, and getChatPos inside loadFirstPage reads
                    // the database on the timer thread.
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
            // A failure here, such as scheduling on an already-cancelled Timer, is only logged;
            // the repository then runs without periodic flushing.
            timer.schedule(timerTask, 1000L, 2000L)
        } catch (e: Exception) {
            WLog.logError("MsgRepository(Core)", "posUpdateServiceTimer, schedule failed:" + KIMExpUtil.getStackTraceString(e))
        }
    }

    private fun startChatPosDispatcher() {
        val handlerThread = object : HandlerThread("chatPosDispatcher") {
            override fun onLooperPrepared() {
                // Every message sent to this handler is cached. An obj that is not a
                // WebSocketMsgModel becomes null, which cacheModel ignores; returning true marks
                // the message as handled.
                handler = WHandler(looper) {
                    val obj = it.obj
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
        // Maps command types 6, 4, 1, 2 and 7 to their handlers, each sharing this repository's
        // database.
        commandHandlerManager.registerHandler(6, MessageQuickReplyHandler(database))
        commandHandlerManager.registerHandler(4, MessageReadStatusHandler(database))
        commandHandlerManager.registerHandler(1, ChatCommandMessageHandler(database))
        commandHandlerManager.registerHandler(2, BoxCommandMessageHandler(database))
        commandHandlerManager.registerHandler(7, BoxAbstractContentMessageHandler(database))
    }

    fun fetchHistoryMessages(assumerId: String, userId: String, chatId: String, count: Int, seq: Long, type: Int, callback: IResultCallback<List<KIMCoreMessage>>?) {
        val taggedHistorymessages = KIMThreadManager.getInstance().ensureDiskReadPool()
        // The task tag carries the chat id and seq, so repeated requests for the same page of the
        // same chat share one tag.
        taggedHistorymessages?.executeTagged("getHistoryMessagesPosCheck:$chatId:$seq") {
            checkHistoryMessagesPos(seq, chatId, count, assumerId, type, userId, callback)
        }
    }

    private fun handleHistoryResult(assumerId: String, userId: String, chatId: String, type: Int, seq: Long, list: List<Messages>?, z: Boolean, callback: IResultCallback<List<KIMCoreMessage>>?) {
        // Callers pass the page size in the parameter named type, and it reaches
        // onMsgNodeCheckResult as limitCount. A null result list is replaced with an empty one.
        DbModificationScheduler.getInstance().post("doOnGetHistoryMessagesResultByMsgNodeCheck:$chatId:$seq") {
            onMsgNodeCheckResult(list ?: emptyList(), chatId, type, seq, assumerId, callback, userId, z)
        }
    }

    private fun saveMessagesToDb(assumerId: String, userId: String, chatId: String, messages: Messages?, pair: Pair<List<MsgEntity>, List<MsgEntity>>, updateLast: Boolean) {
        if (messages == null) {
            return
        }
        WLog.log("MsgRepository(Core)", "save2DbNoResult, enter.")
        val startTime = System.currentTimeMillis()
        // Null messages return before any write. Otherwise all writes of saveMessagesTransaction
        // share one transaction and its return value is discarded; save2Db is the variant that
        // returns the stored entities.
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
            // Stores under the lock, replacing any model already waiting for the same chat; a
            // model without chatMsg returns before locking.
            pendingModels[chatMsg.chatId] = model
        } finally {
            lock.unlock()
        }
    }

    private fun findLatestMsg(list: List<MsgEntity?>?): MsgEntity? {
        var msgEntity: MsgEntity? = null
        if (list != null && !list.isEmpty()) {
            for (msg in list) {
                // Picks the entity with the largest fileSize and keeps the first one on ties:
                // fileSize values 5, 9, 9 give the first 9. A null or empty list gives null.
                if (msgEntity == null || msg!!.fileSize > msgEntity.fileSize) {
                    msgEntity = msg
                }
            }
        }
        return msgEntity
    }

    fun loadFirstPage(pos: Long, assumerId: String, userId: String, chatId: String, forceRefresh: Boolean, type: Int) {
        // Only types 1, 2 and 3 are handled; other values return at once. The userId argument is
        // not used, because the login bizUid is read instead.
        if (type != 1 && type != 2 && type != 3) {
            return
        }
        val bizUid = KIMLoginDataCache.getBizUid()
        // With a session id the check uses the highest stored message position (loadFirstDelta)
        // instead of the chat position row, and nothing is written.
        if (!TextUtils.isEmpty(KIMLoginDataCache.getSid())) {
            loadFirstDelta(pos, assumerId, bizUid, chatId)
            return
        }
        val lastPos = getChatPos(assumerId, chatId)
        WLog.log("loadFirst_delta: assumer:$assumerId maxPos:$pos lastPos:$lastPos")
        // Example with stored position 10: pos 11 only records 11, pos 13 fetches the first page
        // because messages are missing, and pos 10 or lower does nothing. With no stored position
        // (0) the fetch always runs, and pos 1 also records 1.
        if (lastPos == 0L || pos > lastPos + 1) {
            WLog.log("loadFirst_fetchMsgListFirstPage")
            fetchMsgListFirstPage(assumerId, bizUid, chatId, forceRefresh)
        }
        if (pos == 1 + lastPos) {
            WLog.log("loadFirst_insert")
            val entity = ChatPosEntity(assumerId, chatId, pos)
            // The position write is not done on this thread but posted to DbModificationScheduler
            // under the tag loadFirst_insert.
            DbModificationScheduler.getInstance().post("loadFirst_insert") { database.chatPosDao.insertChatPos(entity) }
        }
    }

    private fun updateChatLastMsgId(assumerId: String, userId: String, chatId: String) {
        val msgEntity = database.msgDao.getLastMsg(chatId)
        WLog.log("MsgRepository(Core)", "updateChatLastMsgId: ${msgEntity?.bizId} in cid:$chatId assumer:$assumerId")
        val bizId = msgEntity?.bizId
        // The chat's last message is rewritten here only when the newest stored row has a
        // non-empty bizId and its encrypted flag is set; updateChatLastMsg covers rows without
        // that flag. Subscribers are notified in both cases.
        if (msgEntity != null && !bizId.isNullOrEmpty() && msgEntity.encrypted) {
            val expireTime = msgEntity.expireTime
            database.chatDao.updateLastMsgInfo(assumerId, chatId, bizId, expireTime)
        }
        notifyChatModelUpdate(assumerId, userId, chatId)
    }

    /**
     * Walks adjacent pairs of the list. When both editTime values are positive and their
     * difference is anything but exactly 1, deleteMsgsInSeqRange is called for the pair. With 20,
     * 19, 17 the pair (20, 19) is left alone and (19, 17) calls deleteMsgsInSeqRange(chatId, 19,
     * 17). Pairs with a zero or negative editTime are skipped.
     */
    private fun markMsgGaps(chatId: String, list: List<MsgEntity?>?) {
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
            if (startEdit > 0 && endEdit > 0 && startEdit - endEdit != 1L) {
                database.msgDao.deleteMsgsInSeqRange(chatId, startEdit, endEdit)
            }
            i = j
        }
    }

    /**
     * Order inside the transaction: load flagged latest messages (which may delete rows), remove
     * local rows whose id matches a cid of the batch, insert the referenced entities without
     * keeping ids, insert the main entities keeping their row ids, merge flags with stored rows
     * and upsert, then update the chat's last message. The returned pair lines up the inserted
     * entities with their row ids.
     */
    private fun saveMessagesTransaction(assumerId: String, userId: String, chatId: String, messages: Messages, pair: Pair<List<MsgEntity>, List<MsgEntity>>, updateLast: Boolean): Pair<List<MsgEntity>, List<Long>> {
        val startTime = System.currentTimeMillis()
        val localRecallMsgs = loadLocalRecallMsgsFromDb()
        WLog.log("MsgRepository(Core)", "save2DbTransaction, localRecallMsgsFromDb time: " + (System.currentTimeMillis() - startTime))
        val insertList: List<MsgEntity> = pair.first
        val localIds = getLocalIds(messages)
        // Local rows carrying the same cid as an incoming server message are removed before the
        // insert, so the server copy takes their place instead of sitting next to them.
        if (!localIds.isEmpty()) {
            WLog.log("MsgRepository(Core)", "save2DbTransaction updateLastM localIdsSize:" + localIds.size + " in chat:" + chatId)
            database.msgDao.deleteByLocalIds(localIds.toMutableList())
        }
        WLog.log("MsgRepository(Core)", "save2DbTransaction, deleteByLocalIds time: " + (System.currentTimeMillis() - startTime))
        if (pair.second.isNotEmpty()) {
            database.msgDao.insertMsgsGetIds(pair.second)
        }
        // insertList is inserted here and upserted again in mergeAndSaveMsgs once its flags are
        // merged; the ids from this insert are the ones save2Db copies into serverTime.
        val insertResults: List<Long> = database.msgDao.insertMsgsGetIds(insertList)
        WLog.log("MsgRepository(Core)", "save2DbTransaction, insertAll time: " + (System.currentTimeMillis() - startTime))
        mergeAndSaveMsgs(insertList, localRecallMsgs)
        WLog.log("MsgRepository(Core)", "save2DbTransaction, handleRecall time: " + (System.currentTimeMillis() - startTime))
        val targetEntity = database.msgDao.getLastMsg(chatId)
        if (targetEntity != null) {
            WLog.log("MsgRepository(Core)", "save2DbTransaction findLastMsg updateLastM: ${targetEntity.bizId} in cid:$chatId assumer:$assumerId")
        }
        updateChatLastMsg(updateLast, assumerId, userId, chatId, insertList, targetEntity)
        WLog.log("MsgRepository(Core)", "save2DbTransaction, updateChatLastMsg time: " + (System.currentTimeMillis() - startTime))
        return Pair(insertList, insertResults)
    }

    private fun fetchMsgListFirstPage(assumerId: String, userId: String, chatId: String, forceRefresh: Boolean) {
        val msgPosExecutor = KIMThreadManager.getInstance().msgPosExecutor
        // FetchFirstPageMsgTask waits for its result, so it holds a msgPosExecutor thread until
        // the first-page request succeeds or fails.
        msgPosExecutor?.executeTagged("fetchMsgListFirstPage", FetchFirstPageMsgTask(assumerId, userId, chatId, forceRefresh))
    }

    private fun findMsgForward(chatId: String, status: Int, seq: Long): List<MsgEntity> {
        WLog.log("MsgRepository(Core)", "findMsgFromDBForwardByMsgNodeCheck, enter.")
        val startTm = System.currentTimeMillis()
        // A seq of 0 or below reads by status alone; otherwise a range anchored at seq is read
        // with status + 1 as the last argument. getHistoryMessagesForwardPosCheck passes its count
        // as status.
        val list = if (seq <= 0) {
            database.msgDao.getMsgsByStatus(chatId, status)
        } else {
            database.msgDao.getMsgsInRangeTyped(chatId, seq, seq, status + 1)
        }
        WLog.log("MsgRepository(Core)", "findMsgFromDBForwardByMsgNodeCheck size: " + list.size + ", cost: " + (System.currentTimeMillis() - startTm))
        return list
    }


    private fun buildMsgKey(msgEntity: MsgEntity): String {
        // Built from the same three fields that findExistingMsg uses. An empty messageText gives
        // an empty key, which makes filterSameCid fall back to bizId.
        if (msgEntity.messageText.isNullOrEmpty()) return ""
        return msgEntity.senderUid + "_" + msgEntity.content + "_" + msgEntity.messageText
    }


    private fun findMsgFromDb(chatId: String, limitCount: Int, pos: Long): List<MsgModel> {
        val startTimestamp = System.currentTimeMillis()
        val msgs: List<MsgModel>
        // A pos of 0 or below reads the newest limitCount rows; a positive pos reads a page
        // anchored at pos, passed as both bounds.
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
        // The highest stored message position of the chat; loadFirstDelta and handleMsgPos compare
        // it with server positions and with the chat position row.
        return database.getMsgDao().getMaxPos(chatId)
    }


    private fun fetchFirstPage(assumerId: String, userId: String, chatId: String) {
        // A first page of 20 from seq 0, with type 0 and no callback; the result reaches listeners
        // only through MessageUpdateManager in onMsgNodeCheckResult.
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
        // Example: a highest stored position of 40 and a server position of 41 mean nothing is
        // missing, so nothing is fetched; 43, or an empty chat with 0 stored, triggers a
        // first-page fetch. Unlike loadFirstPage, no chat position row is written here.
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
        // isFirstPage is pos == 0 and is only passed on to addTaskByMsgEntitys.
        val isFirstPage = pos == 0L
        val list = findMsgEntitiesFromDb(chatId, limitCount, pos)
        // When local rows are missing or do not include pos, the task manager fetches by sequence
        // alone; hasStartPos then reports whether the first returned page carries a posRange.
        if (isNeedForceFetch(list, pos)) {
            WLog.log("MsgRepository(Core)", "isNeedForceFetchPage cid:$chatId $pos")
            KIMDependencies.getMsgBlockNodeCheckTaskManager().addTaskBySeq(
                assumerId,
                chatId,
                limitCount,
                pos,
                false,
                checkType,
                object : MsgNodeCheckTaskListener {
                    override fun onMessages(chatId: String, messages: List<Messages>) {
                        val hasStartPos = messages.isNotEmpty() && messages[0].posRange != null
                        handleHistoryResult(assumerId, userId, chatId, limitCount, pos, messages, hasStartPos, callback)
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
        // Local rows exist and include pos: the task manager checks them against the server, and
        // the result is always reported with hasStartPos true.
        KIMDependencies.getMsgBlockNodeCheckTaskManager().addTaskByMsgEntitys(
            assumerId,
            chatId,
            list,
            limitCount,
            isFirstPage,
            checkType,
            false,
            object : MsgNodeCheckTaskListener {
                override fun onMessages(chatId: String, messages: List<Messages>) {
                    handleHistoryResult(assumerId, userId, chatId, limitCount, pos, messages, true, callback)
                }

                override fun onError(chatId: String, reason: String) {
                    WLog.logError("MsgRepository(Core)", "getHistoryMessagesPosCheck fetch err:$reason")
                    callback?.onError(CommonResult(reason, reason))
                }
            })
    }


    private fun getChatPos(assumer: String, chatId: String): Long {
        val pos = database.getChatPosDao().getChatPos(assumer, chatId)
        // Returns 0 when no row exists; loadFirstPage and handleMsgPos treat 0 as a chat with no
        // recorded position.
        return if (pos != null) pos.position else 0
    }


    fun getHistoryMessages(
        assumerId: String,
        userId: String,
        chatId: String,
        count: Int,
        pos: Long,
        callback: IResultCallback<List<KIMMessage>>?
    ) {
        // The chat id must parse as a Long because the socket request takes a number; a bad id
        // fails with ParamError before any thread hop.
        try {
            chatId.toLong()
        } catch (e: Exception) {
            WLog.logError("MsgRepository(Core)", "getHistoryMessages, error = " + KIMExpUtil.getStackTraceString(e))
            callback?.onError(CommonResult("ParamError", "ParamError"))
            return
        }
        KIMThreadManager.getInstance().ensureDiskReadPool()?.executeTagged("getHistoryMessages") {
            // For the newest page the callback can be called twice: first here with local rows,
            // then after the server answer, or with local rows plus onError when the request
            // fails.
            if (pos == 0L) {
                // return the local messages first
                val dbMsgs: List<MsgModel> = findMsgFromDb(chatId, count, pos)
                callback?.onSuccess(KIMMessage.fromModels(dbMsgs))
            }
            WLog.log("MsgRepository(Core)", "getHistoryMessages enter.")
            getHistoryMessagesByWs(assumerId, userId, chatId, count, pos, callback)
        }
    }



    /**
     * The first argument is forwarded as the operation type to handleNewMsg: 400 is a chat
     * message, 402 a command, and anything else is only logged. Handling is queued on
     * serialExecutor, so pushes are processed in arrival order.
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
        executor.executeTagged("handleNewMsg") {
            dispatchNewMsg(this, pos, rawMsg, callback)
        }
    }


    private fun handleNewMsgWithChat(
        assumerId: String,
        userId: String,
        chatId: String,
        callback: NewMsgHandleCallback,
        msgEntity: MsgEntity
    ) {
        // Socket path for a chat that is missing locally. On success the chat is stored through
        // saveFetchedChat before the message is reported.
        KIMService.getInstance().findRecentChat(
            chatId,
            object : KIMService.InvokeCallback<RecentChat> {
                override fun onResult(result: RecentChat) {
                    saveFetchedChat(assumerId, userId, callback, msgEntity, result)
                }

                // On failure the message is still reported, with setHasSender taken from a
                // non-empty assumer id, but no chat row is stored.
                override fun onError(error: CommonResult) {
                    val message = KIMMessage(msgEntity)
                    message.setHasSender(assumerId.isNotEmpty())
                    callback.onNewMessage(message)
                }
            })
    }


    private fun handleMsgPos(assumer: String, userId: String, chatId: String) {
        WLog.log("MsgRepository(Core)", "handleMsgPos d:$chatId assumer:$assumer id:$userId")
        val chatPos = getChatPos(assumer, chatId)
        val lastPos = getLastPos(chatId)
        // Works from the chat position row (chatPos) and the highest stored position (lastPos).
        // With 10 and 11, with no row, or with a row beyond lastPos, lastPos is stored directly;
        // with 10 and 10 nothing happens; with 10 and 15 the server is paged from 10 up to 15.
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
        // Writes directly on the calling thread, as storeChatPos and saveChatPos do;
        // insertChatLastPos is the variant that posts to DbModificationScheduler.
        database.getChatPosDao().insertChatPos(ChatPosEntity(assumerId, chatId, pos))
    }


    private fun saveScheduleMessages(
        assumerId: String,
        userId: String,
        chatId: String,
        scheduleMessages: Messages,
        msgAndRefEntities: Pair<List<MsgEntity>, List<MsgEntity>>
    ) {
        // Scheduled messages are stored with updateLast false, so the chat's last message is not
        // moved by them.
        saveMessagesToDb(assumerId, userId, chatId, scheduleMessages, msgAndRefEntities, false)
    }


    private fun fetchMsgPosByHttp(chatIds: String, idNodes: String, reqPosCount: Long): Messages? {
        // The request blocks the calling thread; any exception is logged and turned into null.
        // Page size 20 and offset 0 are fixed.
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
     * After release this object is spent: the timer and its task are cancelled and cannot be
     * rescheduled, the dispatcher thread has quit, and queued tasks of both serial executors are
     * dropped. The next getInstance call builds a fresh repository.
     */
    fun release() {
        instance = null
        // Cleared under the lock, so a flush on the timer thread does not iterate while entries
        // are removed.
        pendingModels?.let {
            lock.lock()
            pendingModels.clear()
            lock.unlock()
        }
        // Quitting the looper stops the dispatcher thread; the field is set to null so the thread
        // is quit only once.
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
        // Copies the stored row's serverTime onto the incoming entity and stores the merged
        // content JSON of both in thumbnailUrl, the same merge that saveMsg performs.
        if (existing != null) {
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
        callback: IResultCallback<List<KIMMessage>>?,
        messages: Messages
    ) {
        // Splitting and deduplicating run on the callback thread; saving and reading back run
        // together in one posted job, so the answer comes from rows that already include this
        // page.
        val pair = filterAndSplitMessages(assumerId, messages)
        val scheduler = DbModificationScheduler.getInstance()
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
            // Positions are compared with fileSize: with chatPos 50, rows whose fileSize runs from
            // 48 to 52 return false, while rows from 10 to 20 return true.
            if (list[i].fileSize == chatPos) {
                return false
            }
        }
        return true
    }


    private fun notifyChatModelUpdate(assumerId: String, userId: String, chatId: String) {
        // Returns early for any non-empty assumer id, so only chats of the main account, read with
        // the empty id, are pushed to the chat models delegate.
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
        database.getChatPosDao().insertChatPos(ChatPosEntity(assumerId, chatId, pos))
    }


    private fun insertChatLastPos(assumerId: String, chatId: String, pos: Long) {
        val ent = ChatPosEntity(assumerId, chatId, pos)
        val scheduler = DbModificationScheduler.getInstance()
        // Unlike putChatPos, the write is posted to DbModificationScheduler, so handleMsgPos does
        // not write the row on its own thread.
        scheduler.post("insertChatLastPost") {
            saveChatPos(ent)
        }
    }


    private fun findMsgEntitiesFromDb(chatId: String, limit: Int, pos: Long): List<MsgEntity> {
        WLog.log("MsgRepository(Core)", "findMsgEntityFromDBByMsgNodeCheck, enter. $chatId $pos")
        val startTimestamp = System.currentTimeMillis()
        val list: List<MsgEntity>
        if (pos <= 0) {
            list = database.getMsgDao().getMsgEntities(chatId, limit)
        } else {
            // With a positive pos, limit + 1 rows are requested, one more than the page size.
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
        callback: IResultCallback<List<KIMMessage>>?,
    ) {
        // Runs on the cached thread pool because loadHistoryMessagesPosByRange pages the server
        // with blocking HTTP calls. chatPos is passed as beginSeq and startPos as endSeq; when the
        // pool is missing, the callback is never called.
        val executor: MarkableThreadPoolExecutor? = KIMThreadManager.getInstance().cachedThreadExecutor
        if (executor != null) {
            executor.executeTagged("getHistoryMessagesByRangeByHttp assumer:$assumerId id:$chatId") {
                loadHistoryMessagesPosByRange(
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
        try {
            chatId.toLong()
        } catch (e: Exception) {
            WLog.logError("MsgRepository(Core)", "getHistoryMessagesForward, error = ${KIMExpUtil.getStackTraceString(e)}")
            callback?.onError(CommonResult("ParamError", "ParamError"))
            return
        }
        WLog.log("MsgRepository(Core)", "getHistoryMessagesForward enter.")
        val enterTime = System.currentTimeMillis()
        val executor: ThreadPoolExecutor? = KIMThreadManager.getInstance().cachedThreadExecutor
        // Forward pages always go over the socket through listChatMsgByPos; the task is submitted
        // with plain execute and carries no tag.
        executor?.execute(
            Runnable {
                getHistoryMessagesForwardByWS(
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
        callback: IResultCallback<List<KIMMessage>>?
    ) {
        saveMessagesToDb(assumerId, userId, chatId, messages, msgAndRefEntities, false)
        // A startPos of 0 or below means from chatPos up to the newest row. Otherwise the bounds
        // are ordered: chatPos 30 with startPos 10 reads 10 to 30, and so does chatPos 10 with
        // startPos 30.
        if (startPos <= 0) {
            val msgs = database.getMsgDao().getMsgModelsFromPos(chatId, chatPos)
            callback?.onSuccess(KIMMessage.fromModels(msgs))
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
        val msgs = database.getMsgDao().getMsgModelsBetween(chatId, fromPos, toPos)
        callback?.onSuccess(KIMMessage.fromModels(msgs))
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
        // When the merge gives null there are no writes: the page is answered from the rows
        // already stored, the chat's last message id is refreshed, and listeners are notified as
        // on the normal path.
        val messages = PosMessageUtil.mergeMessages(messagesList)
        if (messages == null) {
            WLog.log("MsgRepository(Core)", "doOnGetHistoryMessagesResultByMsgNodeCheck merge null cid:$chatId")
            val msgs = findMsgFromDb(chatId, limitCount, pos)
            val coreMessages =
                MessageModelConvertUtil.toKIMCoreMessages(assumerId.isNotEmpty(), KIMMessage.fromModels(msgs))
            callback?.onSuccess(coreMessages)
            updateChatLastMsgId(assumerId, userId, chatId)
            MessageUpdateManager.instance.notifyMessageUpdateListener(chatId, coreMessages, hasStartPos)
            return
        }
        val pair = filterAndSplitMessages(assumerId, messages)
        // updateLast is true only for the newest page (pos 0), so only that page can move the
        // chat's last message. buildFixedPrePos then receives the chat id in its first parameter.
        saveMessagesToDb(assumerId, userId, chatId, messages, pair, pos == 0L)
        buildFixedPrePos(chatId, messagesList)
        // The answer is re-read from the database instead of built from the server page, so it
        // includes older local rows and merged fields.
        val msgs = findMsgFromDb(chatId, limitCount, pos)
        val coreMessages =
            MessageModelConvertUtil.toKIMCoreMessages(assumerId.isNotEmpty(), KIMMessage.fromModels(msgs))
        callback?.onSuccess(coreMessages)
        MessageUpdateManager.instance.notifyMessageUpdateListener(chatId, coreMessages, hasStartPos)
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
        callback: IResultCallback<List<KIMMessage>>?
    ) {
        // The socket request does not use chatPos or startPos: it asks for 20 messages from seq 0,
        // and the range is applied afterwards when loadHistoryByRangeFromDb reads the database.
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


    fun getHistoryMessagesByWs(
        assumerId: String,
        userId: String,
        chatId: String,
        limitCount: Int,
        pos: Long,
        callback: IResultCallback<List<KIMMessage>>?
    ) {
        WLog.log("MsgRepository(Core)", "getHistoryMessagesByWS enter.")
        // Asks for limitCount messages at pos; success is saved and re-read by
        // doOnGetHistoryMessagesResult, failure falls back to the database in
        // getHistoryMessagesOnError.
        KIMService.getInstance().listChatMsgBySeq(chatId.toLong(), pos, limitCount, true, object : KIMService.InvokeCallback<Messages> {
            override fun onResult(result: Messages) {
                doOnGetHistoryMessagesResult(assumerId, userId, chatId, limitCount, pos, callback, result)
                WLog.log("MsgRepository(Core)", "getHistoryMessagesByWS enter.")
            }

            override fun onError(error: CommonResult) {
                getHistoryMessagesOnError(error, chatId, limitCount, pos, callback)
            }
        })
    }


    fun fetchHistoryMessagesByPos(
        assumerId: String,
        userId: String,
        chatId: String,
        direction: Int,
        pos: Long,
        limit: Int,
        callback: IResultCallback<List<KIMCoreMessage>>?
    ) {
        WLog.log(TAG, "getHistoryMessagesPosCloud:$chatId")
        // direction is passed on as the fetch mode. Unlike fetchHistoryMessages there is no local
        // check: the task manager always fetches by sequence.
        KIMThreadManager.getInstance().ensureDiskReadPool()?.executeTagged(
            "getHistoryMessagesPosCloud"
        ) {
            getHistoryMessagesPosCloud(assumerId, chatId, limit, pos, direction, userId, callback)
        }
    }


    fun updateMsgReadStatus(
        assumerId: String,
        chatId: String,
        msgs: List<String>,
        callback: IResultCallback<in Boolean>
    ) {
        WLog.log(TAG, "updateMsgReadStatus, enter.")
        // The database lookup and the request run on the fixed thread pool, away from the caller's
        // thread.
        KIMThreadManager.getInstance().fixedThreadExecutor?.executeTagged(
            "updateMsgReadStatus"
        ) {
            updateMsgReadStatusInDb(chatId, callback, msgs, assumerId)
        }
    }


    fun recallMsg(
        assumerId: String,
        msgId: String,
        chatId: String,
        callback: IResultCallback<KIMMessage>?
    ) {
        // Runs on the disk write pool and calls doRecallMsg, which takes chatId first.
        KIMThreadManager.getInstance().ensureDiskWritePool()?.executeTagged("recallMsg") {
            doRecallMsg(chatId, msgId, callback, assumerId)
        }
    }


    private fun getBatchMsgsByHttp(
        assumerId: String, userId: String, msgIds: List<String>, callback: IResultCallback<List<KIMMessage>>?
    ) {
        // Message ids are sent as one comma-joined string; callers pass the chat id in the userId
        // parameter.
        KIMRequestService.getInstance().batchGetMessages(
            assumerId, userId, msgIds.joinToString(","), MsgRepositoryGetBatchMsgsByHttpCallback(
                callback, userId
            )
        )
    }


    private fun getMessageByIds(chatId: Long, msgId: Long, callback: IResultCallback<KIMMessage>?) {
        // GetMessageCallback gets an empty assumer id, so the message is converted as belonging to
        // the main account.
        KIMService.getInstance().getMessage2(chatId, msgId,
            GetMessageCallback("", callback))
    }


    private fun getMessageByRequest(assumerId: String, userId: String, msgId: String, callback: IResultCallback<KIMMessage>?) {
        KIMRequestService.getInstance().getMessage(assumerId, userId, msgId, GetMessageCallback(assumerId, callback))
    }


    private fun getMessageReadMembersByWs(
        chatId: Long, msgId: Long, offset: Int, limit: Int, bizId: Boolean,
        callback: IResultCallback<KIMMsgReadStatus>?
    ) {
        // KIMService takes limit before offset; getMessageReadMembers passes its page as offset
        // and pageSize as limit.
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
        msgEntities: List<MsgEntity>,
        lastMsgId: MsgEntity?
    ) {
        // Everything except the final notification runs only when increaseUnread is true, which
        // callers set for the newest page.
        var currentLastMsg = lastMsgId
        // 更新chat lastMsg
        if (increaseUnread) {
            // The newest batch entity by fileSize replaces the stored last message when that one's
            // expireTime is equal or earlier: a stored 100 against a batch 120 moves the last
            // message to the batch entity.
            val newLastMsg = findLatestMsg(msgEntities)
            if (newLastMsg != null
                && (currentLastMsg == null || currentLastMsg.expireTime <= newLastMsg.expireTime)
            ) {
                currentLastMsg = newLastMsg
            }
            if (currentLastMsg != null) {
                // The chat row is written here only for unencrypted urgent messages with a bizId;
                // updateChatLastMsgId covers encrypted ones.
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
            // On this path notifyChatModelUpdate runs twice, once inside updateChatLastMsgId and
            // once below.
            updateChatLastMsgId(assumerId, userId, chatId)
        }

        notifyChatModelUpdate(assumerId, userId, chatId)
    }


    private fun applyReadStatus(
        repository: MsgRepository, chatId: String, cid: String, readStatus: MsgReadStatus?
    ) {
        // The stored read status lives as JSON in the message's linkUrl; the cid parameter
        // receives the message id.
        val entity = repository.database.msgDao.findMsg(chatId, cid) ?: return
        val localStatus = WJsonUtil.fromJson<KIMMsgReadStatus>(
            entity.linkUrl, KIMMsgReadStatus::class.java
        )
        if (localStatus == null) return
        // The unread count only goes down: stored 5 and server 3 gives 3, while server 7 leaves 5.
        // readStatus must be non-null here.
        if (localStatus.unread > readStatus!!.unread) {
            localStatus.unread = readStatus.unread
            entity.linkUrl = WJsonUtil.toJson(localStatus)
            repository.database.msgDao.updateMsg(entity)
        }
    }



    private fun removeTaskJobs(taskId: String?) {
        // The delete is posted, so the task row can still be found for a short time after the job
        // has finished; taskId must be non-null.
        DbModificationScheduler.getInstance().post("removeTaskJobIds") {
            database.taskJobDao.deleteByTaskId(
                taskId!!
            )
        }
    }


    private fun findAndCancelJob(jobId: String, callback: IOperationCallback?) {
        val be = System.currentTimeMillis()
        WLog.log(TAG, "findJobAndCancel diskReadIO be:$be")
        // jobId is the task id under which saveUploadTaskJob stored the job ids. The start time is
        // taken before the hop, so the logged cost includes queueing.
        KIMThreadManager.getInstance().ensureDiskReadPool()?.executeTagged("findJobAndCancel") {
            findJobAndCancel(this, jobId, callback, be)
        }
    }


    fun getMediaDownloadUrl(
        assumerId: String?,
        userId: String?,
        cid: String?,
        media_id: String?,
        callback: IResultCallback<String>?
    ) {
        KIMService.getInstance().getMediaDownloadUrl(
            assumerId, userId, cid, media_id, MsgRepositoryGetMediaDownloadUrlCallback(callback)
        )
    }


    fun forwardMessagesOneByOne(
        assumerId: String,
        chatId: String,
        msgIds: List<String>,
        toChatIds: List<String>,
        callback: IResultCallback<ForwardBatchResult>?
    ) {
        msgSendRep.forwardOneByOneMessage(assumerId, chatId, msgIds, toChatIds, callback)
    }



    fun sendVideoMsg(message: KIMCoreMessage, videoFile: File, callback: ISendMediaMsgCallback?) {
        msgSendRep.sendMediaVideo(message, videoFile, callback)
    }


    private fun mergeAndSaveMsgs(raw: List<MsgEntity>, msgEntities: List<MsgEntity>) {
        // Both flag passes run only when flagged latest messages exist; otherwise raw is upserted
        // unchanged. In the first pass, a raw entity whose bizId matches a flagged latest message
        // is marked read.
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

            // The map is reused and now holds the stored recall records for the cids collected above.
            cacheMap.clear()
            // In the second pass, any raw entity whose bizId is already stored is marked read and
            // takes the stored atUids, so a re-fetched copy keeps those local values.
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
        // Upserts every raw entity, including those just inserted in saveMessagesTransaction, so
        // the merged flags overwrite those rows.
        database.msgDao.upsertMsgs(raw)
    }


    private fun putEntitiesByCid(cacheMap: MutableMap<String, MsgEntity>?, entityList: List<MsgEntity>) {
        for (msgEntity in entityList) {
            // Entities without a bizId are skipped; a later entity with the same bizId replaces an
            // earlier one.
            if (msgEntity.bizId.isNullOrEmpty()) {
                continue
            }
            cacheMap!![msgEntity.bizId ?: ""] = msgEntity
        }
    }


    private fun getLocalIds(messages: Messages): MutableList<String> {
        val localIds = ArrayList<String>()
        val chatMsgs = messages.chatMsgs
        if (chatMsgs != null) {
            for (index in chatMsgs.indices) {
                // Collects each non-empty cid from the page's chat messages;
                // saveMessagesTransaction deletes the local rows with these ids.
                val cid = chatMsgs[index].cid
                if (!TextUtils.isEmpty(cid)) {
                    localIds.add(cid)
                }
            }
        }
        return localIds
    }


    private fun buildFixedPrePos(assumerId: String, messagesList: List<Messages>?) {
        if (messagesList != null && !messagesList.isEmpty()) {
            val start = System.currentTimeMillis()
            for (index in messagesList.indices) {
                val messages = messagesList[index]
                val posPair = messages.fixedPrePos
                // Only pages flagged needFixPrePos that carry a position pair are handled. The
                // first parameter receives a chat id from both callers.
                if (!messages.needFixPrePos || posPair == null) {
                    continue
                }
                // The pair's elements are cast to Long; any other type throws ClassCastException
                // inside the caller's posted job.
                val posEarly = posPair!!.first as Long
                val posLate = posPair.second as Long
                val min = min(posEarly, posLate)
                val max = max(posEarly, posLate)
                if (min <= 0L || max <= 0L) {
                    continue
                }
                // 补全中间的数据的prePos
                val msgs = database.msgDao.findMsgsInRange(assumerId, max, min)
                // The pair may come in either order: (30, 12) gives min 12 and max 30, and the
                // rows between them are checked for gaps. A pair with a zero or negative end is
                // skipped above.
                markMsgGaps(assumerId, msgs)
            }
            WLog.log(TAG, "buildFixedPrePos cost: ${System.currentTimeMillis() - start}")
        }
    }


    private fun filterAndSplitMessages(
        assumerId: String, messages: Messages?
    ): Pair<List<MsgEntity>, List<MsgEntity>> {
        val pair = MsgRepositoryUtil.convertMessages(assumerId, messages)
        // 过滤同一批中id相同的
        val msgsForInsert = filterSameCid(pair.first)
        // Returns the deduplicated main entities first and the second list from convertMessages
        // unchanged; saveMessagesTransaction inserts that second list without keeping ids.
        return Pair(msgsForInsert, pair.second)

    }


    // 处理同一批msgs中cid相同的消息, 合并localPath.
    private fun filterSameCid(msgList: List<MsgEntity>): MutableList<MsgEntity> {
        // Each message is first merged with its stored copy, then deduplicated. For the same
        // sender, content and messageText key, the later expireTime wins and ties keep the earlier
        // one. Messages without that key are keyed by bizId, where a later one replaces an earlier
        // one; messages with neither are dropped.
        WLog.log(TAG, "filterSameCidAndMergeLocalPath size: ${msgList.size}")
        val msgMap = HashMap<CharSequence?, MsgEntity>()
        for (i in msgList.indices) {
            val msg = msgList[i]
            // 查询已存在的消息
            mergeWithExisting(msg)
            // The result is built from HashMap values, so it follows map order, not input order.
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
            // Chat pushes without chatMsg or msgType are dropped before they reach the dispatcher
            // or the database.
            val wsChatMsgModel = WebSocketMsgModel(raw)
            if (wsChatMsgModel.chatMsg == null || TextUtils.isEmpty(
                    wsChatMsgModel.chatMsg.msgType
                )
            ) {
                return
            }
            WLog.debugLog("websocketFromCore", "接收到websocket推送的raw消息：$wsChatMsgModel")
            // The model goes to the dispatcher thread as message what 1, or is cached directly
            // before that thread's looper is ready. Both paths end in cacheModel, so the chat is
            // also reloaded on the next timer tick, in addition to the direct save below.
            if (::handler.isInitialized) {
                handler.obtainMessage(1, wsChatMsgModel).sendToTarget()
            } else {
                cacheModel(wsChatMsgModel)
            }
            // The login bizUid is passed as mid and later compared with the message's content
            // field to tell the user's own messages apart.
            handleCommonNewMsg(KIMLoginDataCache.getBizUid(), wsChatMsgModel, unionCallback)
        } else if (opType == 402L) {
            // Command payloads are parsed with raw!!; onNewMsg already drops a null raw before it
            // gets here.
            val wsOrderMsgModel = WebSocketOrderMsgModel(raw!!)
            WLog.debugLog(
                "websocketFromCore",
                "接收到websocket推送的指令消息：$wsOrderMsgModel opType:$opType"
            )
            if (cmdExecutor == null) {
                WLog.log(TAG, "handleNewMsg mCMDMsgExecutor is null")
                return
            }
            // 执行命令
            cmdExecutor?.executeTagged("cmdHandler") {
                // Commands are handled in order on cmdExecutor with the same callback that chat
                // pushes use. In debug builds only an MD5 of the target id and the handling time
                // are logged.
                val start = System.currentTimeMillis()
                if (commandHandlerManager != null) {
                    commandHandlerManager!!.handle(wsOrderMsgModel, unionCallback)
                }
                if (KIMAppRuntime.isDebuggable()) {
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
        // A push that cannot be converted into an entity is dropped with an error log.
        if (wsEntity == null) {
            WLog.logError(TAG, "handleCommonNewMsg wsEntity is null")
            return
        }
        val senderUid = wsEntity.senderUid
        // The entity's senderUid serves as the chat id, which saveIncomingMsg receives as chatUid,
        // and bizId serves as the message id; both are required.
        val cid = wsEntity.bizId
        if (senderUid == null || cid == null) {
            WLog.logError(TAG, "handleCommonNewMsg chatId or msgId is null")
            return
        }
        val receiver = webSocketMsgModel.receiver
        val receiverBizUid = receiver.bizUid ?: ""

        // All writes of one push run in a single transaction on DbModificationScheduler, tagged
        // with the message id.
        DbModificationScheduler.getInstance().post("handleCommonNewMsg#$cid") {
            val pair = database.runInTransaction<Pair<MsgEntity?, ChatEntity?>>(Callable {
                saveIncomingMsg(this, receiverBizUid, senderUid, wsEntity, mid, webSocketMsgModel, cid)
            })
            // The callback then moves to the disk callback pool, so the listener does not run on
            // the scheduler thread.
            KIMThreadManager.getInstance().ensureDiskCallbackPool()
                ?.executeTagged("handleCommonNewMsg") {
                    MsgRepository.handleCommonNewMsg(pair, callback, this, receiverBizUid, senderUid, receiver)
                }
        }
    }


    private fun shouldNotifyNewMsg(
        incomingMsg: MsgEntity,
        oldEntity: MsgEntity?,
        updateContent: String
    ): Boolean {
        // Checks in order: a flagged message returns false; a message already stored with the same
        // starred value returns false; the message must be urgent and starred; finally it must not
        // come from the logged-in user (content equal to updateContent). A first urgent, starred
        // message from another user returns true.
        if (MessageTypeHelper.isEntityFlagged(incomingMsg)) {
            return false
        } else if (oldEntity != null && oldEntity.starred == incomingMsg.starred) {
            return false
        } else if (!incomingMsg.urgent) {
            return false
        } else if (!incomingMsg.starred) {
            return false
        } else {
            return !TextUtils.equals(incomingMsg.content, updateContent)
        }
    }


    private fun shouldUpdateChatEntity(
        incomingMsg: MsgEntity,
        chatEntity: ChatEntity
    ): Boolean {
        // Checks in order: flagged or non-urgent messages never update the chat; a message whose
        // messageText equals the chat's lastMsgId always does; one older than the chat's
        // latestTime never does; otherwise mentionedAll decides. Example: with latestTime 500, an
        // urgent message with expireTime 400 returns false unless it is the chat's current last
        // message.
        if (MessageTypeHelper.isEntityFlagged(incomingMsg)) {
            return false
        } else if (!incomingMsg.urgent) {
            return false
        } else if (TextUtils.equals(incomingMsg.messageText, chatEntity.lastMsgId)) {
            return true
        } else if (incomingMsg.expireTime < chatEntity.latestTime) {
            return false
        } else {
            return incomingMsg.mentionedAll
        }
    }


    private fun fetchChat(
        bizUid: String,
        chatUid: String,
        callback: NewMsgHandleCallback,
        newMsg: MsgEntity
    ) {
        // The login bizUid is read on the caller's thread and passed on as the user identity for
        // saving the chat.
        val identity = KIMLoginDataCache.getBizUid()
        KIMThreadManager.getInstance().cachedThreadExecutor?.executeTagged(
            "fetchChat",
            Runnable {
                fetchChatOnThread(
                    this@MsgRepository,
                    bizUid,
                    identity,
                    chatUid,
                    callback,
                    newMsg
                )
            })
    }


    private fun fetchChatByHttp(
        bizUid: String,
        selfIdentity: String,
        cid: String,
        callback: NewMsgHandleCallback,
        newMsg: MsgEntity
    ) {
        try {
            // Blocking HTTP call on a cached pool thread. On success the chat and messages are
            // saved through saveFetchedChat before the message is reported.
            val recentChat = KIMRequestService.getInstance().getRecentChat(bizUid, cid)
            saveFetchedChat(
                bizUid,
                selfIdentity,
                callback,
                newMsg,
                recentChat
            )
        } catch (cause: Exception) {
            WLog.logError(
                "MsgRepository(Core)",
                "fetchChatByHttp, failed: " + KIMExpUtil.getStackTraceString(
                    cause
                )
            )
            // Any exception still reports the message, marked from the assumer chat when bizUid is
            // non-empty, but no chat is stored.
            val kimMessage = KIMMessage(newMsg)
            kimMessage.isFromAssumerChat = bizUid.isNotEmpty()
            callback.onNewMessage(kimMessage)
        }
    }


    private fun saveFetchedChat(
        bizUid: String,
        selfIdentity: String,
        callback: NewMsgHandleCallback,
        newMsg: MsgEntity,
        recentChat: RecentChat
    ) {
        val chatEntity = ChatRepositoryUtil.toChatEntity(bizUid, recentChat)
        // A chat with an unread count of zero has its latest message stored as already read.
        val markAsRead = recentChat.unreadCount == 0
        val msgEntity = MsgRepositoryUtil.convertChatMsg(
            bizUid,
            recentChat.latestMsg,
            markAsRead,
            false
        )
        // Conversion runs on the calling thread; only the database writes and the callback are
        // posted to DbModificationScheduler.
        DbModificationScheduler.getInstance().post("fetchChat#transaction", Runnable {
            saveFetchedChatInDb(
                this@MsgRepository,
                chatEntity,
                bizUid,
                newMsg,
                msgEntity,
                selfIdentity,
                callback
            )
        })
    }


    private fun handleRecall(
        bizUid: String,
        userBizUid: String,
        msgEntity: MsgEntity?,
        chatUid: String,
        oldEntity: MsgEntity?
    ) {
        if (msgEntity == null) return
        // Only flagged messages are handled here; for others this method makes no writes.
        if (MessageTypeHelper.isEntityFlagged(msgEntity)) {
            var leftValue = 0
            // The unread count drops by one only if the stored copy existed, was not pending and
            // was still unread.
            val update = oldEntity != null && !oldEntity.pending && !oldEntity.hasRead
            if (update) {
                leftValue -= 1
            }
            val chatEntity = database.chatDao.findCommonChat(bizUid, chatUid)
            if (chatEntity != null) {
                leftValue += chatEntity.unreadCount
                // The count is clamped at 0: unread 3 becomes 2, unread 0 stays 0. Without a
                // common chat row nothing is written for the count.
                if (leftValue < 0) {
                    leftValue = 0
                }
            }
            if (chatEntity != null) {
                database.chatDao.updateCategory(bizUid, chatUid, leftValue)
            }
            // The recalled message's strong hit is deleted by the stored copy's bizId, whether or
            // not the chat row exists.
            val id: String? = oldEntity?.bizId
            if (oldEntity != null && id != null && id.isNotEmpty()) {
                database.strongHitDao.deleteHit(bizUid, chatUid, id)
                WLog.log("MsgRepository(core) handleRecall 删除强提醒 cid:$chatUid")
            }
            notifyChatModelUpdate(bizUid, userBizUid, chatUid)
        }
    }


    private fun saveMsg(msg: MsgEntity, ignoreIfExists: Boolean) {
        val msgEntity = findExistingMsg(msg)
        // A stored copy found by sender, content and messageText is updated in place, keeping its
        // serverTime and the merged content. ignoreIfExists forces a plain insert even then, which
        // saveIncomingMsg uses for quoted messages.
        if (msgEntity != null && !ignoreIfExists) {
            msg.serverTime = msgEntity.serverTime
            val text = MsgRepositoryUtil.mergeContentJson(msg, msgEntity)
            msg.thumbnailUrl = text
            WLog.log(
                "MsgRepository(Core)",
                "onSend saveMsg updateLastM:" + msg.bizId + " in chat: " + msg.senderUid
            )
            database.msgDao.updateMsg(msg)
        } else {
            database.msgDao.insertMsg(msg)
        }
    }


    private fun findExistingMsg(msg: MsgEntity): MsgEntity? {
        val messageText: String? = msg.messageText
        val senderUid: String? = msg.senderUid
        val content: String? = msg.content
        // All three keys must be non-empty; otherwise there is no lookup and the message is
        // treated as new.
        return if (messageText != null && !messageText.isEmpty() && senderUid != null && !senderUid.isEmpty() && content != null && !content.isEmpty()) {
            return database.msgDao.findMsgByKeys(senderUid, content, messageText)
        } else {
            null
        }
    }



    private fun getMsgListFromCloud2(
        bizUid: String,
        selfIdentity: String,
        cid: String,
        pageSize: Int,
        nextSeq: Long,
        fetchPos: Boolean,
        callback: IResultCallback<List<KIMMessage>>?
    ) {
        try {
            // The chat id is only checked here and is parsed again in requestMsgListFromCloud.
            java.lang.Long.parseLong(cid)
        } catch (cause: Exception) {
            WLog.logError(
                "MsgRepository(Core)",
                "getMsgListFromCloud, error = " + KIMExpUtil.getStackTraceString(
                    cause
                )
            )
            callback?.onError(CommonResult("ParamError", "ParamError"))
            return
        }

        WLog.log(
            "MsgRepository(Core)",
            String.format(
                "getMsgListFromCloud(%s, %s, %s) enter.",
                pageSize,
                nextSeq,
                fetchPos
            )
        )
        // Taken before the thread hop, so the logged duration covers queueing as well as the
        // network request.
        val queryTime =
            System.currentTimeMillis()
        KIMThreadManager.getInstance().cachedThreadExecutor?.executeTagged(
            "getMsgListFromCloud",
            Runnable {
                getMsgListFromCloudOnThread(
                    this@MsgRepository,
                    bizUid,
                    selfIdentity,
                    cid,
                    pageSize,
                    nextSeq,
                    fetchPos,
                    callback,
                    queryTime
                )
            })
    }


    private fun requestMsgListFromCloud(
        bizUid: String,
        selfIdentity: String,
        cid: String,
        pageSize: Int,
        nextSeq: Long,
        fetchPos: Boolean,
        callback: IResultCallback<List<KIMMessage>>?,
        queryTime: Long
    ) {
        // The id was already checked in getMsgListFromCloud2, so this parse is expected to
        // succeed.
        val chatUid =
            java.lang.Long.parseLong(cid)
        KIMService.getInstance().listChatMsgBySeq(
            chatUid,
            nextSeq,
            pageSize,
            true,
            object : KIMService.InvokeCallback<Messages> {
                override fun onResult(messages: Messages) {
                    onGetMsgListFromCloudResult(
                        bizUid,
                        selfIdentity,
                        cid,
                        nextSeq,
                        fetchPos,
                        callback,
                        queryTime,
                        messages
                    )
                }

                override fun onError(error: CommonResult) {
                    if (null != callback) callback.onError(error)
                    WLog.logError(
                        "MsgRepository(Core)",
                        "getMsgListFromCloud onError: $error"
                    )
                }
            })

    }


    private fun onGetMsgListFromCloudResult(
        bizUid: String,
        selfIdentity: String,
        cid: String,
        nextSeq: Long,
        fetchPos: Boolean,
        callback: IResultCallback<List<KIMMessage>>?,
        queryTime: Long,
        data: Messages
    ) {
        // Splitting runs on the socket callback thread; saving, the callback and the position
        // repair happen in saveCloudMsgs on DbModificationScheduler.
        val msgMap = filterAndSplitMessages(bizUid, data)

        // 首先保存到本地数据源
        DbModificationScheduler.getInstance().post(
            "doOnGetMsgListFromCloudResult#save2Db",
            Runnable {
                saveCloudMsgs(
                    this@MsgRepository,
                    bizUid,
                    selfIdentity,
                    cid,
                    data,
                    msgMap,
                    nextSeq,
                    callback,
                    fetchPos
                )
            }
        )

        WLog.log(
            "MsgRepository(Core)",
            String.format(
                "getMsgListFromCloud onResult, size: %s, time: %s",
                msgMap.first.size,
                System.currentTimeMillis() - queryTime
            )
        )
    }


    private fun fetchMsgNextPos(pos: Long, endPos: Long, assumerId: String, userId: String, chatId: String) {
        // Pages the server from pos toward endPos, saving each page and moving the chat position
        // row forward, with every write posted to DbModificationScheduler. Example with pos 10 and
        // endPos 50: a first nextPos of 30 stores 10; the page at 30 answers 48 and stores 30; the
        // page at 48 answers 60 and stores 48; the loop ends because 60 is not below 50.
        val messages = getMsgPosList(assumerId, chatId, pos)
        if (messages != null) {
            val msgAndRefEntities = filterAndSplitMessages(assumerId, messages)
            DbModificationScheduler.getInstance().post("fetchMsgNextPos#save2DbNoResult", Runnable {
                saveMessagesToDb(assumerId, userId, chatId, messages, msgAndRefEntities, false)
            })
            // A nextPos of -1 stores endPos and ends the walk; the same holds for every later
            // page.
            if (messages.nextPos == -1L) {
                DbModificationScheduler.getInstance().post("fetchMsgNextPos#chatpos", Runnable {
                    database.chatPosDao.insertChatPos(ChatPosEntity(assumerId, chatId, endPos))
                })
                return
            }
            // A nextPos of 0, or one below the requested position, counts as a server error: the
            // page is saved but no position is stored.
            if (messages.nextPos != 0L && messages.nextPos >= pos) {
                DbModificationScheduler.getInstance().post("fetchMsgNextPos#chatpos", Runnable {
                    database.chatPosDao.insertChatPos(ChatPosEntity(assumerId, chatId, pos))
                })
                // Keep paging forward until the end position is reached or the server stops
                var nextPos = messages.nextPos
                while (endPos > nextPos) {
                    if (nextPos == -1L) {
                        DbModificationScheduler.getInstance().post("fetchMsgNextPos#chatpos", Runnable {
                            database.chatPosDao.insertChatPos(ChatPosEntity(assumerId, chatId, endPos))
                        })
                        break
                    }
                    // Each request blocks this thread; a missing page ends the walk and keeps the
                    // last stored position.
                    val nextMessages = getMsgPosList(assumerId, chatId, nextPos) ?: break
                    val nextMsgAndRefEntities = filterAndSplitMessages(assumerId, nextMessages)
                    DbModificationScheduler.getInstance().post("fetchMsgNextPos#save2DbNoResult", Runnable {
                        saveMessagesToDb(assumerId, userId, chatId, nextMessages, nextMsgAndRefEntities, false)
                    })
                    if (nextMessages.nextPos == -1L) {
                        DbModificationScheduler.getInstance().post("fetchMsgNextPos#chatpos", Runnable {
                            database.chatPosDao.insertChatPos(ChatPosEntity(assumerId, chatId, endPos))
                        })
                        break
                    }
                    // The walk stops when the server's next position does not move forward,
                    // leaving the chat position at the last page that did.
                    if (nextMessages.nextPos == 0L || nextMessages.nextPos < nextPos) {
                        WLog.logError(
                            "MsgRepository(Core)",
                            "fetchMsgNextPos server pos error getNextPos: " + nextMessages.nextPos,
                        )
                        break
                    }
                    // Copied into a val so the posted lambda keeps this page's position after
                    // nextPos moves on.
                    val savedPos = nextPos
                    DbModificationScheduler.getInstance().post("fetchMsgNextPos#chatpos", Runnable {
                        database.chatPosDao.insertChatPos(ChatPosEntity(assumerId, chatId, savedPos))
                    })
                    nextPos = nextMessages.nextPos
                }
                return
            }
            WLog.logError("MsgRepository(Core)", "fetchMsgNextPos server pos error getNextPos: " + messages.nextPos)
        }
    }


    /**
     * Returns null when chatId is not numeric, or when the socket request gives no page.
     */
    private fun getMsgPosList(assumerId: String, chatId: String, pos: Long): Messages? {
        try {
            chatId.toLong()
        } catch (e: Exception) {
            WLog.logError(
                "MsgRepository(Core)",
                "getMsgPosList chatId type error: " + chatId + "  error = " + KIMExpUtil.getStackTraceString(e),
            )
            return null
        }
        // Without a session id the positions are fetched over the socket
        if (TextUtils.isEmpty(KIMLoginDataCache.getSid())) {
            // The socket answer arrives on another thread, so a one-element array carries it back;
            // getMsgPosListByWS returns only after the result or the error has arrived.
            val messagesHolder = arrayOfNulls<Messages>(1)
            getMsgPosListByWS(chatId, pos, messagesHolder)
            return messagesHolder[0]
        }
        return KIMRequestService.getInstance().getChatMessagePosList(assumerId, chatId, 20, 0, pos)
    }


    private fun getMsgPosListByWS(chatId: String, pos: Long, messagesHolder: Array<Messages?>) {
        // Turns the asynchronous socket call into a blocking one: the latch is released on result
        // or error, and await has no timeout, so the calling thread waits until one of them
        // arrives.
        val latch = CountDownLatch(1)
        KIMService.getInstance()
            .listChatMsgByPos(chatId.toLong(), pos, 20, false, object : KIMService.InvokeCallback<Messages> {
                override fun onResult(messages: Messages) {
                    if (messagesHolder.isNotEmpty()) {
                        messagesHolder[0] = messages
                    }
                    latch.countDown()
                }

                override fun onError(error: CommonResult) {
                    WLog.logError("MsgRepository(Core)", "getMsgPosListByWS onError, pos: $pos")
                    latch.countDown()
                }
            })
        try {
            // On interrupt the flag is restored and the holder stays empty, so getMsgPosList
            // returns null.
            latch.await()
        } catch (e: InterruptedException) {
            WLog.logError("MsgRepository(Core)", "getMsgPosListByWS countDownLatch err: " + KIMExpUtil.getStackTraceString(e))
            Thread.currentThread().interrupt()
        }
    }


    private fun saveChatPos(chatPosEntity: ChatPosEntity) {
        database.chatPosDao.insertChatPos(chatPosEntity)
    }


    private fun getLocalChatPos(assumerId: String, chatId: String): Long {
        val chatPos: ChatPos? = getChatPosEntity(assumerId, chatId)
        return chatPos?.position ?: 0L
    }


    private fun save2Db(
        assumerId: String,
        userId: String,
        chatId: String,
        messages: Messages?,
        msgEntities: Pair<List<MsgEntity>, List<MsgEntity>>,
        flag: Boolean,
    ): List<MsgEntity> {
        // Works like saveMessagesToDb but returns what was stored; null messages give an empty
        // list without opening a transaction.
        if (messages == null) {
            return ArrayList(0)
        }
        WLog.log("MsgRepository(Core)", "save2Db, enter.")
        val currentTimeMillis = System.currentTimeMillis()
        val list = database.runInTransaction(Callable<List<MsgEntity>> {
            WLog.log(
                "MsgRepository(Core)",
                "save2Db, transaction enter, time: " + (System.currentTimeMillis() - currentTimeMillis),
            )
            val pair = saveMessagesTransaction(assumerId, userId, chatId, messages, msgEntities, flag)
            val first = pair.first
            val second = pair.second
            if (second != null && second.size == first.size) {
                // Row ids returned by the insert line up with the entities
                for (i in 0 until second.size) {
                    // Example: three entities with ids [101, 102, 103] get 101, 102 and 103
                    // written into serverTime, in order.
                    first[i].serverTime = second[i]
                }
                first
            } else {
                // If the counts differ, the stored rows are read back by bizId instead, which
                // leaves out entities that have none.
                val msgIds = ArrayList<String>(first.size)
                for (entity in first) {
                    val msgId = entity.bizId
                    if (!msgId.isNullOrEmpty()) {
                        msgIds.add(msgId)
                    }
                }
                database.msgDao.queryByMsgIds(chatId, msgIds)
            }
        })
        WLog.log("MsgRepository(Core)", "save2Db, end time:" + (System.currentTimeMillis() - currentTimeMillis))
        return list
    }


    fun getHistoryMessagesByRange(
        assumerId: String,
        userId: String,
        chatId: String,
        beginSeq: Long,
        endSeq: Long,
        callback: IResultCallback<List<KIMMessage>>?,
    ) {
        try {
            chatId.toLong()
        } catch (e: Exception) {
            WLog.logError("MsgRepository(Core)", "getHistoryMessagesByRange, error = " + KIMExpUtil.getStackTraceString(e))
            callback?.onError(CommonResult("ParamError", "ParamError"))
            return
        }
        WLog.log("MsgRepository(Core)", "getHistoryMessagesByRange enter. assumer:" + assumerId + " id:" + chatId)
        // Without a session id the range goes over the socket, with one over HTTP; WsUsageUtil is
        // not consulted here, unlike getBatchMsgs.
        if (TextUtils.isEmpty(KIMLoginDataCache.getSid())) {
            WLog.log("MsgRepository(Core)", "getHistoryMessagesByRangeByWS enter.")
            getHistoryMessagesByRange2(assumerId, userId, chatId, beginSeq, endSeq, callback)
        } else {
            getHistoryMessagesByRangeByHttp(assumerId, userId, chatId, beginSeq, endSeq, callback)
        }
    }


    private fun loadHistoryMessagesPosByRange(
        chatId: String,
        beginSeq: Long,
        callback: IResultCallback<List<KIMMessage>>?,
        assumerId: String,
        endSeq: Long,
        userId: String,
    ) {
        try {
            // The begin sequence must already be stored locally; otherwise notFound is reported
            // without any request.
            if (database.msgDao.queryBySeq(chatId, beginSeq).isEmpty()) {
                WLog.logError("MsgRepository(Core)", "getHistoryMessagesPosByRange beginMsgTime not find in db")
                callback?.onError(CommonResult.notFoundError())
                return
            }
            // The blocking paging runs on this cached pool thread. Any Throwable from it or from
            // the steps below is reported as unknownError.
            val messages = getHistoryMessagesByRangeByHttp(assumerId, chatId, beginSeq, endSeq, callback)
            if (messages == null) {
                WLog.logError("MsgRepository(Core)", "getHistoryMessagesPosByRange messages is null")
                callback?.onError(CommonResult.unknownError())
                return
            }
            doOnGetHistoryMessagesByRangeResult(assumerId, userId, chatId, beginSeq, endSeq, callback, messages)
        } catch (e: Throwable) {
            WLog.logError("MsgRepository(Core)", "getHistoryMessagesPosByRange error: " + KIMExpUtil.getStackTraceString(e))
            callback?.onError(CommonResult.unknownError())
        }
    }


    private fun getHistoryMessagesByRangeByHttp(
        assumerId: String,
        chatId: String,
        beginSeq: Long,
        endSeq: Long,
        callback: IResultCallback<List<KIMMessage>>?,
    ): Messages? {
        // Pages backwards from endSeq, 20 messages per request, until a page reaches beginSeq. On
        // an exception, the pages gathered so far are merged, sorted and returned.
        val list = ArrayList<Messages>()
        var cursor = endSeq
        try {
            // Page backwards until the begin sequence is covered
            while (true) {
                // A cursor of 0 or below is sent as 0.
                val pageMessages: Messages? = if (cursor <= 0L) {
                    KIMRequestService.getInstance().getChatMessageList(assumerId, chatId, 20, 1, 0L)
                } else {
                    KIMRequestService.getInstance().getChatMessageList(assumerId, chatId, 20, 1, cursor)
                }
                if (pageMessages == null) {
                    break
                }
                list.add(pageMessages)
                // Example with beginSeq 100: a page holding sequences 181 to 200 lies wholly after
                // 100, so paging continues from its nextPos; a page holding 95 to 114 contains 100
                // or lower and ends it. A null page, nextPos -1, or a nextPos equal to the cursor
                // also ends it.
                if (pageMessages.nextPos == -1L || cursor == pageMessages.nextPos || !isAllAfterSeq(beginSeq, pageMessages)) {
                    break
                }
                cursor = pageMessages.nextPos
            }
            val messages = PosMessageUtil.mergeMessages(list)
            PosMessageUtil.sortMessages(messages)
            return messages
        } catch (e: Exception) {
            WLog.logError("MsgRepository(Core)", "getHistoryMessagesByRangeByHttp onError: " + KIMExpUtil.getStackTraceString(e))
            val messages = PosMessageUtil.mergeMessages(list)
            PosMessageUtil.sortMessages(messages)
            return messages
        }
    }


    private fun isAllAfterSeq(seq: Long, messages: Messages?): Boolean {
        if (messages == null) {
            return false
        }
        val list = messages.msgList
        if (list != null && !list.isEmpty()) {
            // True only when every message of a non-empty page has a seq greater than the given
            // seq; an empty or null page returns false, which stops the paging.
            for (i in list.indices.reversed()) {
                if (list[i].seq <= seq) {
                    return false
                }
            }
            return true
        }
        return false
    }


    private fun doOnGetHistoryMessagesByRangeResult(
        assumerId: String,
        userId: String,
        chatId: String,
        beginSeq: Long,
        endSeq: Long,
        callback: IResultCallback<List<KIMMessage>>?,
        messages: Messages,
    ) {
        // Saving runs on DbModificationScheduler; the answer is read on the disk read pool only
        // after the save, so it includes this page.
        val msgAndRefEntities = filterAndSplitMessages(assumerId, messages)
        DbModificationScheduler.getInstance().post("doOnGetHistoryMessagesByRangeResult", Runnable {
            saveMessagesToDb(assumerId, userId, chatId, messages, msgAndRefEntities, false)
            val executor: MarkableThreadPoolExecutor? = KIMThreadManager.getInstance().ensureDiskReadPool()
            executor?.executeTagged("doOnGetHistoryMessagesByRangeResult", Runnable {
                updateChatLastMsgId(assumerId, userId, chatId)
                // An endSeq of 0 or below reads from beginSeq onward; otherwise the bounds are
                // ordered, so 200 and 100 read 100 to 200.
                if (endSeq <= 0L) {
                    val list: List<MsgModel> = database.msgDao.queryFromSeq(chatId, beginSeq)
                    callback?.onSuccess(KIMMessage.fromModels(list))
                    return@Runnable
                }
                val minSeq: Long
                val maxSeq: Long
                if (beginSeq > endSeq) {
                    minSeq = endSeq
                    maxSeq = beginSeq
                } else {
                    minSeq = beginSeq
                    maxSeq = endSeq
                }
                val list: List<MsgModel> = database.msgDao.queryBySeqRange(chatId, minSeq, maxSeq)
                callback?.onSuccess(KIMMessage.fromModels(list))
            })
        })
        WLog.log(
            "MsgRepository(Core)",
            "doOnGetHistoryMessagesByRangeResult onResult, size: " + msgAndRefEntities.first.size,
        )
    }


    private fun getHistoryMessagesForwardByWS(
        assumerId: String,
        userId: String,
        chatId: String,
        count: Int,
        pos: Long,
        callback: IResultCallback<List<KIMMessage>>?,
        startTime: Long,
    ) {
        // Forward reads ask the socket by position; failures go straight to the callback without a
        // database fallback.
        KIMService.getInstance()
            .listChatMsgByPos(chatId.toLong(), pos, count, false, object : KIMService.InvokeCallback<Messages> {
                override fun onResult(messages: Messages) {
                    doOnGetHistoryMessagesForwardResult(assumerId, userId, chatId, count, pos, callback, startTime, messages)
                }

                override fun onError(error: CommonResult) {
                    callback?.onError(error)
                }
            })
    }


    private fun doOnGetHistoryMessagesForwardResult(
        assumerId: String,
        userId: String,
        chatId: String,
        count: Int,
        pos: Long,
        callback: IResultCallback<List<KIMMessage>>?,
        startTime: Long,
        messages: Messages,
    ) {
        // Splitting runs on the socket thread. The save and the re-read follow one after the
        // other, so the answer includes this page.
        val msgAndRefEntities = filterAndSplitMessages(assumerId, messages)
        DbModificationScheduler.getInstance().post("doOnGetHistoryMessagesForwardResult", Runnable {
            saveMessagesToDb(assumerId, userId, chatId, messages, msgAndRefEntities, false)
            val executor: MarkableThreadPoolExecutor? = KIMThreadManager.getInstance().ensureDiskReadPool()
            executor?.executeTagged("doOnGetHistoryMessagesForwardResult", Runnable {
                val list: List<MsgModel> = findMsgFromDbForward(chatId, count, pos)
                callback?.onSuccess(KIMMessage.fromModels(list))
            })
        })
        WLog.log(
            "MsgRepository(Core)",
            "doOnGetHistoryMessagesForwardResult success, time: " + (System.currentTimeMillis() - startTime),
        )
    }


    fun getHistoryMessagesForwardPos(
        assumerId: String,
        userId: String,
        chatId: String,
        pos: Int,
        minServerTime: Long,
        count: Int,
        callback: IResultCallback<List<KIMCoreMessage>>?,
    ) {
        val executor: MarkableThreadPoolExecutor? = KIMThreadManager.getInstance().ensureDiskReadPool()
        // The arguments are passed by position to getHistoryMessagesForwardPosCheck: pos arrives
        // there as count, minServerTime as pos, and count as fetchMode.
        executor?.executeTagged("getHistoryMessagesForwardPosCheck", Runnable {
            getHistoryMessagesForwardPosCheck(chatId, pos, minServerTime, assumerId, count, userId, callback)
        })
    }


    private fun getHistoryMessagesForwardPosCheck(
        chatId: String,
        count: Int,
        pos: Long,
        assumerId: String,
        fetchMode: Int,
        userId: String,
        callback: IResultCallback<List<KIMCoreMessage>>?
    ) {
        // count is passed to findMsgForward as its status argument.
        val forwardMessages: List<MsgEntity> = findMsgForward(chatId, count, pos)
        // The same decision as in checkHistoryMessagesPos: missing local rows, or rows that do not
        // include pos, make the task manager fetch by sequence.
        if (isNeedForceFetch(forwardMessages, pos)) {
            KIMDependencies.getMsgBlockNodeCheckTaskManager().addTaskBySeq(
                assumerId,
                chatId,
                count,
                pos,
                true,
                fetchMode,
                object : MsgNodeCheckTaskListener {
                    override fun onMessages(chatId: String, messages: List<Messages>) {
                        // -1 marks a result without a position
                        val hasPos = messages.isNotEmpty() && messages[0].posRange != null
                        doOnGetHistoryMessagesForwardResultByMsgNodeCheck(
                            assumerId,
                            userId,
                            chatId,
                            count,
                            pos,
                            messages,
                            hasPos,
                            callback
                        )
                    }

                    override fun onError(chatId: String, reason: String) {
                        WLog.logError(
                            "MsgRepository(Core)",
                            "getHistoryMessagesForwardPosCheck isNeedForceFetchPage fetch err:$reason"
                        )
                        callback?.onError(CommonResult(reason, reason))
                    }
                })
            return
        }
        // local messages exist, check their nodes against the server
        KIMDependencies.getMsgBlockNodeCheckTaskManager().addTaskByMsgEntitys(
            assumerId,
            chatId,
            forwardMessages,
            count,
            false,
            fetchMode,
            true,
            object : MsgNodeCheckTaskListener {
                override fun onMessages(chatId: String, messages: List<Messages>) {
                    doOnGetHistoryMessagesForwardResultByMsgNodeCheck(
                        assumerId,
                        userId,
                        chatId,
                        count,
                        pos,
                        messages,
                        true,
                        callback
                    )
                }

                override fun onError(chatId: String, reason: String) {
                    WLog.logError("MsgRepository(Core)", "getHistoryMessagesForwardPosCheck fetch err:$reason")
                    callback?.onError(CommonResult(reason, reason))
                }
            })
    }


    private fun doOnGetHistoryMessagesForwardResultByMsgNodeCheck(
        assumerId: String,
        userId: String,
        chatId: String,
        count: Int,
        pos: Long,
        messagesList: List<out Messages>,
        hasPos: Boolean,
        callback: IResultCallback<List<KIMCoreMessage>>?
    ) {
        // Unlike onMsgNodeCheckResult, the merge, the save and the re-read all run inside this one
        // posted job. updateLast is true only for pos 0.
        DbModificationScheduler.getInstance()
            .post("doOnGetHistoryMessagesForwardResultByMsgNodeCheck", Runnable {
                val messages = PosMessageUtil.mergeMessages(messagesList)
                if (messages == null) {
                    WLog.log("MsgRepository(Core)", "doOnGetHistoryMessagesForwardResultByMsgNodeCheck merge null")
                    val dbMsgs: List<MsgModel> = findMsgFromDbForward(chatId, count, pos)
                    val coreMessages = MessageModelConvertUtil.toKIMCoreMessages(
                        assumerId.isNotEmpty(),
                        KIMMessage.fromModels(dbMsgs)
                    )
                    callback?.onSuccess(coreMessages)
                    MessageUpdateManager.instance.notifyMessageUpdateListener(chatId, coreMessages, hasPos)
                    return@Runnable
                }
                // handle filter first
                val messageResultEntitiePair = filterAndSplitMessages(assumerId, messages)
                saveMessagesToDb(assumerId, userId, chatId, messages, messageResultEntitiePair, pos == 0L)
                buildFixedPrePos(chatId, messagesList)
                val dbMsgs: List<MsgModel> = findMsgFromDbForward(chatId, count, pos)
                // to core
                val coreMessages = MessageModelConvertUtil.toKIMCoreMessages(
                    assumerId.isNotEmpty(),
                    KIMMessage.fromModels(dbMsgs)
                )
                callback?.onSuccess(coreMessages)
                MessageUpdateManager.instance.notifyMessageUpdateListener(chatId, coreMessages, hasPos)
                WLog.log(
                    "MsgRepository(Core)",
                    "doOnGetHistoryMessagesForwardResultByMsgNodeCheck onResult, size: ${messageResultEntitiePair.first.size}"
                )
            })
    }


    private fun getHistoryMessagesPosCloud(
        assumerId: String,
        chatId: String,
        count: Int,
        pos: Long,
        fetchMode: Int,
        userId: String,
        callback: IResultCallback<List<KIMCoreMessage>>?
    ) {
        // Always goes to the server by sequence; the result is saved and re-read through
        // handleHistoryResult.
        KIMDependencies.getMsgBlockNodeCheckTaskManager().addTaskBySeq(
            assumerId,
            chatId,
            count,
            pos,
            false,
            fetchMode,
            object : MsgNodeCheckTaskListener {
                override fun onMessages(chatId: String, messages: List<Messages>) {
                    // -1 marks a result without a position
                    val hasPos = messages.isNotEmpty() && messages[0].posRange != null
                    handleHistoryResult(
                        assumerId,
                        userId,
                        chatId,
                        count,
                        pos,
                        messages,
                        hasPos,
                        callback
                    )
                }

                override fun onError(chatId: String, reason: String) {
                    WLog.logError("MsgRepository(Core)", "getHistoryMessagesPosCloud fetch err:$reason")
                    callback?.onError(CommonResult(reason, reason))
                }
            })
    }


    private fun doOnGetHistoryMessagesResult(
        assumerId: String,
        userId: String,
        chatId: String,
        count: Int,
        pos: Long,
        callback: IResultCallback<List<KIMMessage>>?,
        messages: Messages
    ) {
        val msgAndRefEntities = filterAndSplitMessages(assumerId, messages)
        DbModificationScheduler.getInstance().post("doOnGetHistoryMessagesResult", Runnable {
            // The save runs first. For the newest page, the position repair and the re-read then
            // run on the disk callback pool, so handleMsgPos sees the rows just stored.
            saveMessagesToDb(assumerId, userId, chatId, messages, msgAndRefEntities, pos == 0L)
            KIMThreadManager.getInstance().ensureDiskCallbackPool()?.executeTagged("doOnGetHistoryMessagesResult") {
                if (pos == 0L) {
                    handleMsgPos(assumerId, userId, chatId)
                }
                val dbMsgs: List<MsgModel> = findMsgFromDb(chatId, count, pos)
                callback?.onSuccess(KIMMessage.fromModels(dbMsgs))
            }
        })
        WLog.log("MsgRepository(Core)", "doOnGetHistoryMessagesResult onResult, size: ${msgAndRefEntities.first.size}")
    }


    private fun getHistoryMessagesOnError(
        result: CommonResult,
        chatId: String,
        count: Int,
        pos: Long,
        callback: IResultCallback<List<KIMMessage>>?
    ) {
        // the request failed, answer from the DB
        val be: Long = System.currentTimeMillis()
        WLog.log("MsgRepository(Core)", "getHistoryMessagesOnError diskReadIO be:$be")
        // Failure falls back to the database: getHistoryMessagesOnErrorTask reports the stored
        // page with onSuccess and then the error with onError, so a callback sees both.
        KIMThreadManager.getInstance().ensureDiskReadPool()?.executeTagged("getHistoryMessagesOnError") {
            getHistoryMessagesOnErrorTask(chatId, count, pos, callback, result, be)
        }
        WLog.logError(
            "MsgRepository(Core)", "getHistoryMessagesOnError onError:$result be:$be"
        )
    }


    private fun getHistoryMessagesOnErrorTask(
        chatId: String,
        count: Int,
        pos: Long,
        callback: IResultCallback<List<KIMMessage>>?,
        result: CommonResult,
        be: Long
    ) {
        val dbMsgs: List<MsgModel> = findMsgFromDb(chatId, count, pos)
        if (callback != null) {
            // onSuccess comes before onError; a callback that treats either as final sees the
            // other one after it.
            callback.onSuccess(KIMMessage.fromModels(dbMsgs))
            callback.onError(result)
        }
        WLog.log(
            "MsgRepository(Core)",
            "getHistoryMessagesOnError diskReadIO cost: " + (System.currentTimeMillis() - be) + " be:" + be
        )
    }


    fun getBatchMsgs(
        assumerId: String,
        chatId: String,
        msgIds: List<String>,
        callback: IResultCallback<List<KIMMessage>>?
    ) {
        // HTTP when a session id exists and the WS protocol is not forced
        if (!KIMLoginDataCache.getSid().isNullOrEmpty() && !WsUsageUtil.isUseWsProtocol()) {
            // The chat id goes into getBatchMsgsByHttp's userId position.
            getBatchMsgsByHttp(assumerId, chatId, msgIds, callback)
        } else {
            getBatchMsgByWs(chatId, msgIds, callback)
        }
    }


    private fun getBatchMsgByWs(
        chatId: String,
        msgIds: List<String>,
        callback: IResultCallback<List<KIMMessage>>?
    ) {
        val chatNum: Long
        try {
            chatNum = chatId.toLong()
        } catch (e: Exception) {
            WLog.logError("MsgRepository(Core)", "getBatchMsgs, error = " + KIMExpUtil.getStackTraceString(e))
            callback?.onError(CommonResult("ParamError", "ParamError"))
            return
        }
        val ids = ArrayList<Long>()
        // Ids that do not parse are logged and skipped, and the rest are still requested, so the
        // result can hold fewer messages than were asked for.
        for (msgId in msgIds) {
            try {
                ids.add(msgId.toLong())
            } catch (e: Exception) {
                WLog.logError("MsgRepository(Core)", "getBatchMsgs, error = " + KIMExpUtil.getStackTraceString(e))
            }
        }
        KIMService.getInstance().batchGetMessages(chatNum, ids, MsgRepositoryGetBatchMsgByWsCallback(callback))
    }


    fun getForwardMergeMessages(
        assumerId: String,
        chatId: String,
        msgId: String,
        nextMsgId: String,
        callback: IResultCallback<KIMMergeMessages>?
    ) {
        val chatNum: Long
        try {
            chatNum = chatId.toLong()
        } catch (e: Exception) {
            WLog.logError("MsgRepository(Core)", "getForwardMergeMessages, error = " + KIMExpUtil.getStackTraceString(e))
            callback?.onError(CommonResult("ParamError", "ParamError"))
            return
        }
        // Both transports fetch pages of 100 merged messages starting at nextMsgId.
        if (!KIMLoginDataCache.getSid().isNullOrEmpty() && !WsUsageUtil.isUseWsProtocol()) {
            getForwardMergeMessagesByHttp(assumerId, chatNum, msgId, nextMsgId, callback)
        } else {
            getForwardMergeMessagesByWs(chatNum, msgId, nextMsgId, callback)
        }
    }


    private fun getForwardMergeMessagesByWs(
        chatNum: Long,
        msgId: String,
        nextMsgId: String,
        callback: IResultCallback<KIMMergeMessages>?
    ) {
        KIMService.getInstance().getForwardMergeMessages(
            chatNum,
            msgId,
            100,
            nextMsgId,
            MsgRepositoryGetForwardMergeMessagesByWsCallback(callback))
    }


    private fun getForwardMergeMessagesByHttp(
        assumerId: String,
        chatNum: Long,
        msgId: String,
        nextMsgId: String,
        callback: IResultCallback<KIMMergeMessages>?
    ) {
        KIMRequestService.getInstance().getForwardMergeMessageByHttp1(
            assumerId,
            chatNum,
            msgId,
            100,
            nextMsgId,
            MsgRepositoryGetForwardMergeMessagesByHttpCallback(callback, assumerId))
    }


    fun getMessage(
        assumerId: String,
        chatId: String,
        msgId: String,
        callback: IResultCallback<KIMMessage>?
    ) {
        val chatNum: Long
        val msgNum: Long
        try {
            chatNum = chatId.toLong()
            // Both ids must parse even though the HTTP path sends the original strings.
            msgNum = msgId.toLong()
        } catch (e: Exception) {
            WLog.logError("MsgRepository(Core)", "getMessage, error = " + KIMExpUtil.getStackTraceString(e))
            callback?.onError(CommonResult("ParamError", "ParamError"))
            return
        }
        if (!KIMLoginDataCache.getSid().isNullOrEmpty() && !WsUsageUtil.isUseWsProtocol()) {
            getMessageByRequest(assumerId, chatId, msgId, callback)
        } else {
            getMessageByIds(chatNum, msgNum, callback)
        }
    }


    fun getMessageReadMembers(
        chatId: String,
        msgId: String,
        page: Int,
        pageSize: Int,
        needAll: Boolean,
        callback: IResultCallback<KIMMsgReadStatus>?
    ) {
        WLog.log("MsgRepository(Core)", "getMessageReadMembers, enter.")
        var msgNum = 0L
        var chatNum = 0L
        try {
            chatNum = chatId.toLong()
            msgNum = msgId.toLong()
        } catch (e: Exception) {
            WLog.logError("MsgRepository(Core)", "getMessageReadMembers, error = " + KIMExpUtil.getStackTraceString(e))
            callback?.onError(CommonResult("ParamError", "ParamError"))
            return
        }
        if (!KIMLoginDataCache.getSid().isNullOrEmpty() && !WsUsageUtil.isUseWsProtocol()) {
            // HTTP needs a session id and no forced socket protocol; page is passed as the offset
            // and pageSize as the limit.
            getMessageReadMembersByHttp(chatNum, msgNum, page, pageSize, needAll, callback)
        } else {
            getMessageReadMembersByWs(chatNum, msgNum, page, pageSize, needAll, callback)
        }
    }


    private fun getMessageReadMembersByHttp(
        chatNum: Long,
        msgNum: Long,
        page: Int,
        pageSize: Int,
        needAll: Boolean,
        callback: IResultCallback<KIMMsgReadStatus>?
    ) {
        KIMRequestService.getInstance()
            .getMessageReadMembers(
                chatNum,
                msgNum,
                pageSize,
                page,
                needAll,
                GetMessageReadMembersCallback(chatNum.toString(), msgNum.toString(), callback)
            )
    }


    private fun updateReadStatusToDBByNeed(status: MsgReadStatus, chatId: String, msgId: String) {
        DbModificationScheduler.getInstance().post("updateReadStatusToDBByNeed", Runnable {
            // The database update is posted after the callback has already received the server
            // status, and runs as its own transaction.
            database.runInTransaction(Runnable {
                applyReadStatus(this@MsgRepository, chatId, msgId, status)
            })
        })
    }


    private fun updateMsgReadStatusInDb(
        chatId: String,
        callback: IResultCallback<in Boolean>,
        msgs: List<String>,
        assumerId: String
    ) {
        val chatNum: Long
        try {
            chatNum = chatId.toLong()
        } catch (e: Exception) {
            WLog.logError(
                "MsgRepository(Core)", "updateMsgReadStatus, error = " + KIMExpUtil.getStackTraceString(
                    e
                )
            )
            callback.onError(CommonResult("ParamError", "ParamError"))
            return
        }
        // An empty match counts as success and sends no request.
        val entities: List<MsgEntity> = database.msgDao.findEntitiesForChat(chatId, msgs)
        if (entities.isEmpty()) {
            callback.onSuccess(true)
            return
        }
        val ids = ArrayList<Long>()
        for (entity in entities) {
            // skip the current user's own messages
            if (KIMLoginDataCache.getBizUid() == entity.content) {
                continue
            }
            // Messages from the logged-in user, and ids that do not parse, are left out; if all
            // are left out, the request is still sent with an empty list.
            try {
                val bizId = entity.bizId
                if (!bizId.isNullOrEmpty()) {
                    ids.add(bizId.toLong())
                }
            } catch (e: Exception) {
                WLog.logError(
                    "MsgRepository(Core)",
                    "updateMsgReadStatus, error = " + KIMExpUtil.getStackTraceString(e)
                )
            }
        }
        if (!KIMLoginDataCache.getSid().isNullOrEmpty() && !WsUsageUtil.isUseWsProtocol()) {
            updateMsgReadStatusByHttp(assumerId, chatNum, ids, callback)
        } else {
            updateMsgReadStatusByWs(chatNum, ids, callback)
        }
    }


    private fun updateMsgReadStatusByWs(chatId: Long, msgIds: List<Long>, callback: IResultCallback<in Boolean>?) {
        KIMService.getInstance().updateMsgReadStatus(chatId, msgIds, object : KIMService.InvokeCallback<Any?> {
            override fun onResult(result: Any?) {
                callback?.onSuccess(true)
            }

            override fun onError(result: CommonResult?) {
                callback?.onError(result)
            }
        })
        // This end log is written once the request is handed to KIMService, not when it completes.
        WLog.log("MsgRepository(Core)", "updateMsgReadStatusByWs, end.")
    }


    private fun updateMsgReadStatusByHttp(
        assumerId: String,
        chatId: Long,
        msgIds: List<Long>,
        callback: IResultCallback<in Boolean>?
    ) {
        KIMRequestService.getInstance()
            .updateMsgReadStatus(assumerId, chatId, msgIds, object : KIMService.InvokeCallback<Any?> {
                override fun onResult(result: Any?) {
                    callback?.onSuccess(true)
                }

                override fun onError(result: CommonResult?) {
                    callback?.onError(result)
                }
            })
        WLog.log("MsgRepository(Core)", "updateMsgReadStatusByHttp, end.")
    }


    fun getHistoryMessagesFromLocal(
        chatId: String?,
        limit: Int,
        ranking: Long,
        callback: IResultCallback<List<KIMMessage>>?
    ) {
        val startTime = System.currentTimeMillis()
        WLog.log("MsgRepository(Core)", "getHistoryMessagesFromLocal, enter. diskReadIO be:$startTime")
        // A null or empty chat id fails with networkError; otherwise the stored page is read on
        // the disk read pool with no server request.
        if (!chatId.isNullOrEmpty()) {
            val poolExecutor = KIMThreadManager.getInstance().ensureDiskReadPool()
            poolExecutor?.executeTagged(
                "getHistoryMessagesFromLocal"
            ) {
                val st = System.currentTimeMillis()
                val msgModels = findMsgFromDb(
                    chatId,
                    limit,
                    ranking
                )
                WLog.log(
                    "MsgRepository(Core)",
                    "getHistoryMessagesFromLocal, findMsgFromDB cost: " + (System.currentTimeMillis() - st)
                )
                if (callback != null) {
                    val dualStartTime = System.currentTimeMillis()
                    callback.onSuccess(KIMMessage.fromModels(msgModels))
                    WLog.log(
                        "MsgRepository(Core)",
                        "getHistoryMessagesFromLocal, callback cost: " + (System.currentTimeMillis() - dualStartTime) + " be:" + startTime
                    )
                }
                WLog.log(
                    "MsgRepository(Core)",
                    "getHistoryMessagesFromLocal, diskReadIO cost: " + (System.currentTimeMillis() - startTime) + " be:" + startTime
                )
            }
            return
        }
        if (callback != null) {
            callback.onError(CommonResult.networkError)
        }
    }


    fun saveAllMsgFromChatList(assumerId: String, chats: RecentChat.Chats?) {
        val chatList: List<RecentChat>? = chats?.chats
        if (chats == null || chatList.isNullOrEmpty()) {
            return
        }
        val startTime = System.currentTimeMillis()
        val msgEntities = ArrayList<MsgEntity>(chatList.size)
        val removeEntityList = ArrayList<MsgEntity>()
        // Runs on the calling thread without a transaction. Each chat's latest message is stored
        // as already read, and failed conversions are skipped.
        for (element in chatList) {
            val latestMsg = element.latestMsg
            if (latestMsg != null) {
                val msgEntity = MsgRepositoryUtil.convertChatMsg(assumerId, latestMsg, true, true)
                if (msgEntity == null) {
                    WLog.logError(
                        "MsgRepository(Core)",
                        "saveAllMsgFromChatList msgEntity is null"
                    )
                    continue
                }
                // Recalled latest messages go through insertRecallMsgs instead of insertMsgs.
                if (latestMsg.recall) {
                    removeEntityList.add(msgEntity)
                } else {
                    msgEntities.add(msgEntity)
                }
            }
        }
        if (msgEntities.isNotEmpty()) {
            database.getMsgDao().insertMsgs(msgEntities.toList())
        }
        if (removeEntityList.isNotEmpty()) {
            database.getMsgDao().insertRecallMsgs(removeEntityList.toList())
        }
        WLog.log(
            "MsgRepository(Core)",
            "saveAllMsgFromChatList, cost time: " + (System.currentTimeMillis() - startTime)
        )
    }


    private fun doRecallMsg(
        chatId: String,
        msgId: String,
        callback: IResultCallback<KIMMessage>?,
        assumerId: String
    ) {
        val chatUid: Long
        val msgUid: Long
        try {
            chatUid = chatId.toLong()
            msgUid = msgId.toLong()
        } catch (e: NumberFormatException) {
            WLog.logError(
                "MsgRepository(Core)", "recall msg param error chatId:" + chatId
                        + " msgId:" + msgId + " error = " + KIMExpUtil.getStackTraceString(e)
            )
            if (callback != null) {
                callback.onError(CommonResult.networkError)
            }
            return
        }
        // The message must be stored and not yet recalled; these failures, like bad ids, all
        // report networkError.
        val msgEntity = database.getMsgDao().getMsg(chatId, msgId)
        if (msgEntity == null) {
            if (callback != null) {
                callback.onError(CommonResult.networkError)
            }
            return
        }
        if (msgEntity.recalled) {
            if (callback != null) {
                callback.onError(CommonResult.networkError)
            }
            return
        }
        // HTTP is used when a session id exists and WebSocket is not preferred
        val sid: CharSequence? = KIMLoginDataCache.getSid()
        // The server's answer is stored and reported by RecallMsgCallback on either transport.
        if (!sid.isNullOrEmpty() && !WsUsageUtil.isUseWsProtocol()) {
            KIMRequestService.getInstance()
                .recallMsg(assumerId, chatUid, msgUid, RecallMsgCallback(assumerId, callback))
        } else {
            KIMService.getInstance().recallMessage(assumerId, chatUid, msgUid, RecallMsgCallback(assumerId, callback))
        }
    }


    fun updateCardMessageAction(
        assumerId: String, chatId: String, msgId: String, params: Map<String, String>?,
        callback: IResultCallback<Boolean>?
    ) {
        val chatUid: Long
        val msgUid: Long
        try {
            chatUid = chatId.toLong()
            msgUid = msgId.toLong()
        } catch (e: NumberFormatException) {
            WLog.logError(
                "MsgRepository(Core)", "updateCardMessageAction param error chatId:" + chatId
                        + " msgId:" + msgId + " error = " + KIMExpUtil.getStackTraceString(e)
            )
            if (callback != null) {
                callback.onError(CommonResult.networkError)
            }
            return
        }

        // Missing or empty params fail before any request.
        if (params == null || params.isEmpty()) {
            if (callback != null) {
                callback.onError(CommonResult.networkError)
            }
            return
        }

        val sid: CharSequence? = KIMLoginDataCache.getSid()
        // Here the transport depends only on the session id; WsUsageUtil is not consulted.
        if (sid.isNullOrEmpty()) {
            updateCardMessageActionByWs(chatUid, msgUid, params, callback)
        } else {
            updateCardMessageActionByHttp(assumerId, chatUid, msgUid, params, callback)
        }
    }


    private fun updateCardMessageActionByWs(
        chatUid: Long,
        msgUid: Long,
        params: Map<String, String>,
        callback: IResultCallback<Boolean>?
    ) {
        KIMService.getInstance().updateCardMessageAction(chatUid, msgUid, params, MsgRepositoryUpdateCardMessageActionByWsCallback(callback))
    }


    private fun updateCardMessageActionByHttp(
        assumerId: String,
        chatUid: Long,
        msgUid: Long,
        params: Map<String, String>,
        callback: IResultCallback<Boolean>?
    ) {
        KIMRequestService.getInstance()
            .updateCardMessageAction(assumerId, chatUid, msgUid, params, MsgRepositoryUpdateCardMessageActionByHttpCallback(callback))
    }


    fun deleteLocalMsg(
        assumerId: String,
        userId: String,
        localId: Long,
        callback: IResultCallback<Boolean>
    ) {
        val poolExecutor = KIMThreadManager.getInstance().ensureDiskWritePool()
        poolExecutor?.executeTagged(
            "deleteLocalMsg" + " assumer" + assumerId + " id:" + userId
        ) {
            // Runs the checks on the disk write pool. Only a stored status with state 2 or 5
            // allows the delete; any other state, or no status, reports networkError.
            val msgStatus = database.getMsgStatusDao().getById(localId)
            // Only messages in status 2 or 5 may be deleted locally
            if (msgStatus == null
                || msgStatus.state != 2
                && msgStatus.state != 5
            ) {
                callback.onError(CommonResult.networkError)
                return@executeTagged
            }

            val msgEntity =
                database.getMsgDao().getMsgById(localId)
            val senderUid = if (msgEntity != null) msgEntity.senderUid else null
            // senderUid holds the row's chat id; without it the chat cannot be found and
            // MsgNotFound is reported.
            if (msgEntity == null || senderUid.isNullOrEmpty()) {
                callback.onError(CommonResult("MsgNotFound", "MsgNotFound"))
                return@executeTagged
            }

            val chatEntity = database.getChatDao().getChat(assumerId, senderUid)
            DbModificationScheduler.getInstance()
                .post(
                    "deleteLocalMsg#transaction#assumer$assumerId id:$userId"
                ) {
                    // The chat's last message must be moved back when the deleted message was the last one
                    if (chatEntity != null && TextUtils.equals(
                            chatEntity.lastMsgId,
                            msgEntity.bizId
                        )
                    ) {
                        // The delete runs before getLastMsg, so the chat's new last message is the
                        // newest remaining row; if no row remains, the old last message id stays.
                        database.runInTransaction {
                            database.getMsgDao().deleteById(localId)
                            val lastMsg = database.getMsgDao()
                                .getLastMsg(senderUid)
                            if (lastMsg != null) {
                                WLog.log(
                                    "MsgRepository(Core)",
                                    "deleteLocalMsg updateLastM: " + msgEntity.bizId + " in chat: " + senderUid
                                )
                                database.getChatDao().updateLastMsg(
                                    assumerId, senderUid, lastMsg.bizId ?: "", lastMsg.expireTime
                                )
                            }
                            database.getMsgStatusDao()
                                .deleteById(msgStatus.msgSeq)
                        }
                    } else {
                        // When the deleted message is not the chat's last one, only the message
                        // and its status rows are removed.
                        database.runInTransaction {
                            database.getMsgDao().deleteById(localId)
                            database.getMsgStatusDao()
                                .deleteById(msgStatus.msgSeq)
                        }
                    }
                    // Notification and success run on the scheduler thread, after the transaction.
                    notifyChatModelUpdate(assumerId, userId, senderUid)
                    callback.onSuccess(true)
                }
        }
    }


    fun messageQuickReply(
        assumerId: String,
        chatId: String,
        msgId: String, body: KIMCoreQuickReplyRequest.Body?,
        callback: KIMService.InvokeCallback<KIMCoreQuickReplyRequest.Result>?
    ) {
        val chatUid: Long
        val msgUid: Long
        try {
            chatUid = chatId.toLong()
            msgUid = msgId.toLong()
        } catch (e: NumberFormatException) {
            WLog.logError(
                "MsgRepository(Core)", "messageQuickReply param error chatId:" + chatId
                        + " msgId:" + msgId + " error = " + KIMExpUtil.getStackTraceString(e)
            )
            if (callback != null) {
                callback.onError(CommonResult.networkError)
            }
            return
        }

        if (body == null) {
            if (callback != null) {
                callback.onError(CommonResult.networkError)
            }
            return
        }

        val sid: CharSequence? = KIMLoginDataCache.getSid()
        // Socket when there is no session id or when the socket protocol is forced, HTTP
        // otherwise; a missing body fails with networkError before any request.
        if (sid.isNullOrEmpty() || WsUsageUtil.isUseWsProtocol()) {
            messageQuickReplyByWs(chatUid, msgUid, body, callback)
        } else {
            messageQuickReplyByHttp(assumerId, chatUid, msgUid, body, callback)
        }
    }


    private fun messageQuickReplyByWs(
        chatUid: Long,
        msgUid: Long,
        body: KIMCoreQuickReplyRequest.Body,
        callback: KIMService.InvokeCallback<KIMCoreQuickReplyRequest.Result>?
    ) {
        KIMService.getInstance()
            .msgReply(
                chatUid, msgUid, body.replyId, body.replyCid, body.isAdd,
                MsgRepositoryMessageQuickReplyByWsCallback(callback)
            )
    }


    private fun messageQuickReplyByHttp(
        assumerId: String,
        chatUid: Long,
        msgUid: Long,
        body: KIMCoreQuickReplyRequest.Body,
        callback: KIMService.InvokeCallback<KIMCoreQuickReplyRequest.Result>?
    ) {
        KIMRequestService.getInstance()
            .messageQuickReply(
                assumerId, chatUid, msgUid, body.replyId, body.replyCid, body.isAdd,
                MsgRepositoryMessageQuickReplyByHttpCallback(callback)
            )
    }


    fun getMessageReplies(
        assumerId: String,
        chatId: String,
        msgId: String, body: KIMCoreQuickReplyRequest.PageBody?,
        callback: KIMService.InvokeCallback<KIMCoreQuickReplyRequest.PageResult>?
    ) {
        val chatUid: Long
        val msgUid: Long
        try {
            chatUid = chatId.toLong()
            msgUid = msgId.toLong()
        } catch (e: NumberFormatException) {
            WLog.logError(
                "MsgRepository(Core)", "getMessageReplies param error chatId:" + chatId
                        + " msgId:" + msgId + " error = " + KIMExpUtil.getStackTraceString(e)
            )
            if (callback != null) {
                callback.onError(CommonResult.networkError)
            }
            return
        }

        if (body == null) {
            if (callback != null) {
                callback.onError(CommonResult.networkError)
            }
            return
        }

        val sid: CharSequence? = KIMLoginDataCache.getSid()
        // Same transport rule as messageQuickReply; both paths wrap the answer in
        // GetMsgQuickReplyCallback.
        if (sid.isNullOrEmpty() || WsUsageUtil.isUseWsProtocol()) {
            getMessageRepliesByWs(chatUid, msgUid, body, callback)
        } else {
            getMessageRepliesByHttp(assumerId, chatUid, msgUid, body, callback)
        }
    }


    private fun getMessageRepliesByWs(
        chatUid: Long,
        msgUid: Long,
        body: KIMCoreQuickReplyRequest.PageBody,
        callback: KIMService.InvokeCallback<KIMCoreQuickReplyRequest.PageResult>?
    ) {
        KIMService.getInstance()
            .getMsgReplies(
                chatUid, msgUid, body.replyId, body.nextPageId, body.count, body.desc,
                GetMsgQuickReplyCallback(callback)
            )
    }


    private fun getMessageRepliesByHttp(
        assumerId: String,
        chatUid: Long,
        msgUid: Long,
        body: KIMCoreQuickReplyRequest.PageBody,
        callback: KIMService.InvokeCallback<KIMCoreQuickReplyRequest.PageResult>?
    ) {
        KIMRequestService.getInstance()
            .getMessageQuickReplies(
                assumerId, chatUid, msgUid, body.replyId, body.nextPageId, body.count, body.desc,
                GetMsgQuickReplyCallback(callback)
            )
    }


    fun uploadMedia(
        filePath: String?,
        @Constant.MEDIA_UPLOAD_TYPE uploadType: String?,
        uploadOption: Int,
        callback: IMediaUploadCallback
    ): String {
        WLog.log("MsgRepository(Core)", "uploadMedia, enter.")
        val start = System.currentTimeMillis()
        // The generated client id is used as the job's ids and as the task id under which the job
        // ids are saved. It is returned so that cancelSend can find and cancel the job.
        val clientId = KIMMessageUtil.generateMessageId()
        val manager: JobManager = KIMDependencies.getJobManager()
        // File.length returns 0 for a missing file, so the job then starts with a length of 0.
        val fileLength = File(filePath).length()
        val job: Job = MemoryOnlyUploadMediaJob(clientId, clientId, fileLength, uploadType, filePath, uploadOption)
        val extraJobIds = ArrayList<String>()
        // Success and cancel delete the task row; an error leaves it, so cancelSend can still find
        // the job.
        job.setJobCallback(object : JobCallback<UploadModel> {
            override fun onSuss(result: UploadModel) {
                removeTaskJobs(clientId)
                val store = result.store ?: ""
                val storeKey = result.storeKey ?: ""
                callback.onSuss(store, storeKey)
                WLog.log("MsgRepository(Core)", "uploadMedia, onSuss time: " + (System.currentTimeMillis() - start))
            }

            override fun onCancel() {
                removeTaskJobs(clientId)
                callback.onCanceled()
            }

            override fun onError(error: com.norvavio.woa.lib.jobmanager.CommonResult) {
                val result = CommonResult(error.result, error.msg)
                callback.onError(result)
                WLog.log("MsgRepository(Core)", "uploadMedia, onError time: " + (System.currentTimeMillis() - start))
            }

            override fun onProgress(progress: Int) {
                callback.onProgress(progress)
            }
        })
        // The job is enqueued before its task row is written on the calling thread; a cancel that
        // arrives in between finds no row and reports ParamError.
        manager.startChain(job).enqueue()
        // extraJobIds is always empty here, so only the upload job's id is stored.
        saveUploadTaskJob(clientId, job, extraJobIds)
        return clientId
    }


    private fun saveUploadTaskJob(
        clientId: String,
        job: Job,
        extraJobIds: List<String>
    ) {
        val jobIds: MutableList<String> = ArrayList()
        val id = job.id
        jobIds.add(id)
        jobIds.addAll(extraJobIds)
        database.getTaskJobDao().insert(TaskJobEntity(clientId, jobIds))
    }


    fun cancelSendMediaMessage(localId: Long, callback: IOperationCallback) {
        val startTime = System.currentTimeMillis()
        WLog.log(
            "MsgRepository(Core)",
            "cancelSendMediaMessage diskReadIO be:$startTime"
        )
        // The message lookup and the job lookup each take a hop onto the disk read pool; startTime
        // covers both in the logged cost.
        val poolExecutor = KIMThreadManager.getInstance().ensureDiskReadPool()
        poolExecutor?.executeTagged(
            "cancelSendMediaMessage"
        ) {
            cancelSendMediaMessage(this, localId, callback, startTime)
        }
    }


    fun cancelSend(localId: String?, callback: IOperationCallback?) {
        // localId here is the client id returned by uploadMedia, not a row id.
        if (localId.isNullOrEmpty()) {
            callback?.onError(ErrorCode("ParamError"))
            return
        }
        findAndCancelJob(localId, callback)
    }


    fun readChat(assumerId: String, chatId: String, callback: IResultCallback<Boolean>?) {
        var chatIdInt: Long
        // The chat id must parse, because the ack request takes a number.
        try {
            chatIdInt = chatId.toLong()
        } catch (e: Exception) {
            WLog.logError("MsgRepository(Core)", "readChat, error = ${KIMExpUtil.getStackTraceString(e)}")
            val observer = CommonResult("ParamError", "ParamError")
            callback?.onError(observer)
            return
        }
        val userId = KIMLoginDataCache.getBizUid()
        val localThreadPool = KIMThreadManager.getInstance().ensureDiskWritePool()
        localThreadPool?.executeTagged("readChat") {
            // The chat row and strong hit are read before readLocalMsg clears them, so the check
            // below uses the state from before this read.
            val chat = database.chatDao.findChat(assumerId, chatId)
            //strongHint
            val hit = database.strongHitDao.findHit(assumerId, chatId)
            val lastSeqArr = longArrayOf(0)
            // The transaction is posted to the front of the urgent queue; lastSeqArr carries its
            // result out and is read on the following line.
            DbModificationScheduler.getInstance()
                .postAtFrontOfUrgentQueueAwait("readChat#transaction") {
                    val lastSeq = chat?.latestSeq ?: 0L
                    database.runInTransaction {
                        lastSeqArr[0] = readLocalMsg(
                            assumerId,
                            userId,
                            chatId,
                            lastSeq
                        )
                    }
                }
            val maxLastSeq = lastSeqArr[0]
            // An ack is sent when the chat had unread messages, a read sequence behind the new
            // maximum, or a strong hit; otherwise success is reported without a request. A missing
            // chat never leads to an ack.
            if (chat != null && (chat.unreadCount != 0 || chat.lastReadSeq < maxLastSeq || hit != null)) {
                val sid = KIMLoginDataCache.getSid()
                // Socket when there is no session id or when the socket protocol is forced, HTTP
                // otherwise.
                if (sid.isNullOrEmpty() || WsUsageUtil.isUseWsProtocol()) {
                    ackChatReadByWs(chatIdInt, maxLastSeq, callback)
                } else {
                    ackChatReadByHttp(assumerId, chatIdInt, maxLastSeq, callback)
                }
            } else {
                WLog.log("MsgRepository(Core)", "readChat no need post ack")
                callback?.onSuccess(true)
            }
        }
    }


    private fun ackChatReadByWs(chatId: Long, seq: Long, callback: IResultCallback<Boolean>?) {
        KIMService.getInstance().ackChatRead(
            chatId,
            seq,
            MsgRepositoryAckChatReadByWsCallback(callback)
        )
    }


    private fun ackChatReadByHttp(
        assumerId: String,
        chatId: Long,
        seq: Long,
        callback: IResultCallback<Boolean>?
    ) {
        KIMRequestService.getInstance().ackChatRead(
            assumerId,
            chatId,
            seq,
            MsgRepositoryAckChatReadByHttpCallback(callback)
        )
    }


    private fun readLocalMsg(
        assumerId: String,
        userId: String,
        chatId: String,
        lastSeq: Long
    ): Long {
        val beginTime = System.currentTimeMillis()
        // Runs inside a transaction. It sets the chat's hasUnread to true, deletes the rows that
        // deleteByCid matches for the chat id, sets the unread count to 0 and deletes the strong
        // hits.
        database.chatDao.updateHasUnread(assumerId, chatId, true)
        database.msgDao.deleteByCid(chatId)
        database.chatDao.updateUnreadCount(assumerId, chatId, 0)
        //强提醒
        database.strongHitDao.deleteByChat(assumerId, chatId)
        // The chat's last, read and sync positions all move to the larger of the highest stored
        // sequence and lastSeq: stored 120 and chat 118 give 120.
        val maxLastSeq = Math.max(database.msgDao.maxSeq(chatId), lastSeq)
        database.chatDao.updateLastSeq(assumerId, chatId, maxLastSeq)
        database.chatDao.updateReadSeq(assumerId, chatId, maxLastSeq)
        KIMDependencies.getChatRepository().updateChatPos(assumerId, chatId, maxLastSeq)
        WLog.log("MsgRepository(Core)", "readLocalMsg 删除强提醒 cid:$chatId chatLastSeq:$lastSeq maxLastSeq:$maxLastSeq cost:${System.currentTimeMillis() - beginTime}")
        return maxLastSeq
    }


    fun sendMessage(message: KIMCoreMessage, callback: ISendMsgCallback?) {
        // Sending, resending and forwarding are all delegated to MsgSendRep, which shares this
        // repository's database.
        msgSendRep.sendMessage(message, callback)
    }


    fun forwardMessages(
        assumerId: String,
        chatId: String,
        msgIds: List<String>,
        toChatIds: List<String>,
        callback: IResultCallback<ForwardBatchResult>?
    ) {
        msgSendRep.forwardMergeMessage(assumerId, chatId, msgIds, toChatIds, callback)
    }


    fun sendMediaMessage(
        message: KIMCoreMessage,
        imageFile: File,
        file: File?,
        callback: ISendMediaMsgCallback?
    ) {
        msgSendRep.sendMediaImage(message, imageFile, file, callback)
    }


    fun sendFileMessage(message: KIMCoreMessage, file: File, callback: ISendMediaMsgCallback?) {
        msgSendRep.sendMedia(message, file, callback)
    }


    fun sendMultiFileMessage(
        message: KIMCoreMessage,
        files: List<File>,
        previewFiles: List<File>?,
        callback: ISendMediaMsgCallback?
    ) {
        msgSendRep.sendMediaPicText(message, files, previewFiles, callback)
    }


    fun resendMessage(localId: Long, callback: ISendMediaMsgCallback?) {
        msgSendRep.resendMessage(localId, callback)
    }


    inner class FetchFirstPageMsgTask(
        private val assumerId: String,
        private val userId: String,
        private val chatId: String,
        private val forceRefresh: Boolean
    ) : Runnable {

        override fun run() {
            // Blocks the msgPosExecutor thread until fetchHistoryMessages calls back with success
            // or error. forceRefresh becomes type 1, otherwise type 0. An interrupt ends the wait
            // early with only a log.
            val countDownLatch = CountDownLatch(1)
            // blocks until the first page has been fetched
            fetchHistoryMessages(
                assumerId,
                userId,
                chatId,
                20,
                0L,
                if (forceRefresh) 1 else 0,
                object : IResultCallback<List<KIMCoreMessage>> {
                    override fun onSuccess(result: List<KIMCoreMessage>) {
                        countDownLatch.countDown()
                    }

                    override fun onError(result: CommonResult?) {
                        countDownLatch.countDown()
                    }
                })
            try {
                countDownLatch.await()
            } catch (e: InterruptedException) {
                WLog.logError("MsgRepository(Core)", "FetchFirstPageMsgTask countDownLatch err:${KIMExpUtil.getStackTraceString(e)}")
            }
        }

    }


    private fun updateEntity(entity: MsgEntity, action: String) {
    }


    private inner class RecallMsgCallback(private val assumerId: String, private val callback: IResultCallback<KIMMessage>?)
        : KIMService.InvokeCallback<com.velberia.kim.core.service.model.MsgModel.ChatMsg> {
        /**
         * A non-null answer is converted and inserted on DbModificationScheduler, and the new row
         * id is written to serverTime before the message is reported. A null answer, or a failed
         * conversion, reports unknownError.
         */
        override fun onResult(chatMsg: com.velberia.kim.core.service.model.MsgModel.ChatMsg?) {
            if (chatMsg != null) {
                val msgEntity = MsgRepositoryUtil.convertChatMsg(assumerId, chatMsg, true, false)
                DbModificationScheduler.getInstance().post("recallMsg#1") {
                    if (msgEntity == null) {
                        callback?.onError(CommonResult.unknownError)
                        return@post
                    }
                    msgEntity.serverTime = database.msgDao.insert(msgEntity)
                    callback?.onSuccess(KIMMessage(msgEntity))
                }
            } else {
                callback?.onError(CommonResult.unknownError)
            }
        }

        override fun onError(commonResult: CommonResult?) {
            callback?.onError(commonResult)
        }

    }


    private inner class GetMessageCallback(private val assumerId: String, private val callback: IResultCallback<KIMMessage>?) : KIMService.InvokeCallback<com.velberia.kim.core.service.model.MsgModel.ChatMsg> {
        override fun onResult(chatMsg: com.velberia.kim.core.service.model.MsgModel.ChatMsg?) {
            // The message is stored only when conversion succeeds, but onSuccess is called in both
            // cases, after any insert.
            val msgEntity = MsgRepositoryUtil.convertChatMsg(assumerId, chatMsg, true, false)
            DbModificationScheduler.getInstance().post("getMessage") {
                if (msgEntity != null) {
                    database.msgDao.insert(msgEntity)
                }
                callback?.onSuccess(KIMMessage(msgEntity))
            }
        }

        override fun onError(commonResult: CommonResult?) {
            callback?.onError(commonResult)
        }

    }


    private inner class GetMessageReadMembersCallback(
        private val chatId: String, private val msgId: String,
        private val callback: IResultCallback<KIMMsgReadStatus>?
    ) : KIMService.InvokeCallback<MsgReadStatus> {
        /**
         * A null status only logs and calls neither callback method. Otherwise the caller gets the
         * status first, and the stored unread count is lowered afterwards.
         */
        override fun onResult(msgReadStatus: MsgReadStatus?) {
            if (msgReadStatus != null) {
                callback?.onSuccess(KIMMsgReadStatus(msgReadStatus))
                updateReadStatusToDBByNeed(
                    msgReadStatus, chatId, msgId
                )
            }
            WLog.log("MsgRepository(Core)", "getMessageReadMembers, onResult.")
        }

        override fun onError(commonResult: CommonResult?) {
            callback?.onError(commonResult)
            WLog.log(
                "MsgRepository(Core)",
                "getMessageReadMembers, onError:$commonResult"
            )
        }

    }


    private inner class GetMsgQuickReplyCallback(
        private val callback: KIMService.InvokeCallback<KIMCoreQuickReplyRequest.PageResult>?
    ) : KIMService.InvokeCallback<QuickReplyPage> {
        override fun onError(commonResult: CommonResult?) {
            callback?.onError(commonResult)
        }

        /**
         * Wraps the page's reply info and next id in the core result types; with no callback,
         * nothing is built.
         */
        override fun onResult(page: QuickReplyPage) {
            if (callback != null) {
                val quickReply =
                    KIMMessageQuickReply.Item(page.replyInfo)
                callback.onResult(
                    KIMCoreQuickReplyRequest.PageResult(
                        page.nextId,
                        KIMCoreMessageQuickReply.Item(quickReply)
                    )
                )
            }
        }

    }
}
