package com.velberia.kim.core.repository

import android.os.HandlerThread
import android.text.TextUtils
import android.util.Pair
import com.velberia.kim.core.KIMDependencies
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.core.db.CoreDatabase
import com.velberia.kim.core.db.entity.ChatEntity
import com.velberia.kim.core.db.entity.ChatPosEntity
import com.velberia.kim.core.db.entity.MsgEntity
import com.velberia.kim.core.db.entity.StrongHitEntity
import com.velberia.kim.core.db.scheduler.DbModificationScheduler
import com.velberia.kim.core.model.KIMMessage
import com.velberia.kim.core.model.ws.WebSocketMsgModel
import com.velberia.kim.core.model.ws.WebSocketOrderMsgModel
import com.velberia.kim.core.repository.callback.IResultCallback
import com.velberia.kim.core.repository.cmd.CommandMessageHandlerManager
import com.velberia.kim.core.service.KIMService
import com.velberia.kim.core.service.http.CommonResult
import com.velberia.kim.core.service.http.KIMRequestService
import com.velberia.kim.core.service.model.Messages
import com.velberia.kim.core.service.model.MsgNotice
import com.velberia.kim.core.service.model.RecentChat
import com.velberia.kim.core.utils.KIMExpUtil
import com.velberia.kim.core.utils.KIMThreadManager
import com.velberia.kim.core.utils.concurrent.SerialExecutor
import com.velberia.kim.proto.kim.user.v3.Identity
import com.velberia.kim.proto.kim.user.v3.IdentityType
import com.norvavio.woa.lib.utils.WHandler
import com.norvavio.woa.lib.wlog.WLog
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.JvmStatic

/**
 * Repository for stored chat messages. It saves incoming and cloud-fetched messages, keeps the
 * chat rows and their counters in step, and hands results to callbacks on worker pools.
 */
class MsgRepository private constructor(database: CoreDatabase) {

    private var database: CoreDatabase

    private val msgSendRep: MsgSendRep

    private var handlerThread: HandlerThread

    private var handler: WHandler

    /**
     * The two serial executors share one IO pool but keep separate queues. Tasks are ordered
     * within each executor, not across them.
     */
    private var serialExecutor: SerialExecutor
    private var cmdExecutor: SerialExecutor

    private var commandHandlerManager: CommandMessageHandlerManager

    private val timer = Timer()

    private val timerTask: TimerTask

    private val lock = ReentrantLock()

    init {
        this.database = database
        this.msgSendRep = MsgSendRep(database)

        this.handlerThread = HandlerThread("msg-cmd").apply { start() }
        this.handler = WHandler(handlerThread.looper)
        this.serialExecutor = SerialExecutor(KIMThreadManager.instance.ensureIoPool()!!)
        this.cmdExecutor = SerialExecutor(KIMThreadManager.instance.ensureIoPool()!!)

        this.commandHandlerManager = CommandMessageHandlerManager()

        // Each run clears whatever the handler still has pending before posting a new delete. A
        // burst of timer ticks therefore ends in a single internalDeleteExpiredMsgs run, not one
        // per tick.
        this.timerTask = object : TimerTask() {
            override fun run() {
                serialExecutor.executeTagged("deleteExpiredMsgs", Runnable {
                    handler.removeCallbacksAndMessages(null)
                    handler.postDelayed(
                        { internalDeleteExpiredMsgs() },
                        0,
                        500.toLong()
                    )
                })
            }
        }
    }

    /**
     * Receives new messages once they are stored. Both methods are called from worker threads, not
     * the main looper.
     */
    interface NewMsgHandleCallback {
        fun onNewMessage(message: KIMMessage)

        fun onNewOrderMessage(orderMessage: WebSocketOrderMsgModel)
    }

    companion object {
        @Volatile
        private var INSTANCE: MsgRepository? = null

        /**
         * Double-checked locking on the volatile INSTANCE. Passing a different database replaces
         * the singleton, so earlier callers keep the old repository bound to the old database.
         */
        @JvmStatic
        fun getInstance(database: CoreDatabase): MsgRepository {
            var instance = INSTANCE
            if (instance == null ||
                instance.database != database
            ) {
                synchronized(MsgRepository::class.java) {
                    instance = INSTANCE
                    if (instance == null || instance!!.database != database) {
                        instance = MsgRepository(database)
                        INSTANCE = instance
                    }
                }
            }
            return instance!!
        }

        /**
         * This runs the whole store step for one incoming socket message. It returns the stored
         * row and the chat it belongs to, and either may be null. The order matters: oldEntity is
         * read before saveMsg, so the recall and notify checks see the previous state, not the new
         * one.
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
            val chatPos = msgRepository.database.chatPosDao.findChatPos(bizUid, chatUid)
            // The chat position only moves forward one step at a time. For example, with position
            // 41, an editTime of 42 sets it to 42, but an editTime of 44 leaves it at 41. A chat
            // with no position takes the first value it sees.
            if (chatPos != null) {
                if (msgEntity.editTime == chatPos.position + 1) {
                    msgRepository.database.chatPosDao.insertChatPos(ChatPosEntity(bizUid, chatUid, msgEntity.editTime))
                }
            } else {
                msgRepository.database.chatPosDao.insertChatPos(ChatPosEntity(bizUid, chatUid, msgEntity.editTime))
            }

            msgRepository.updateEntity(msgEntity, bizMsgId)

            // Hit rows are written only when bizMsgId differs from the message content. Within
            // that, a type whose list has zero matches produces no row.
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
                            this.hitContext = chatUid
                            this.keyword = handlerId
                        }
                        matchEntities.add(matchEntity)
                    }
                    msgRepository.database.strongHitDao.insertAll(matchEntities)
                }
            }

            val oldEntity = msgRepository.database.msgDao.findMsgEntity(chatUid, handlerId)
            msgRepository.handleRecall(bizUid, bizMsgId, msgEntity, chatUid, oldEntity)
            msgRepository.saveMsg(msgEntity, false)

            val quotedMsg: MsgEntity? = msgEntity.quotedMsg
            // The quoted message is stored with ignoreIfExists = true, so it always takes the
            // insert path. An existing row is never merged.
            if (quotedMsg != null) {
                quotedMsg.senderUid = chatUid
                msgRepository.saveMsg(quotedMsg, true)
            }
            msgRepository.database.chatDao.setUnread(bizUid, chatUid, false)
            val originChatEntity = msgRepository.database.chatDao.findChat(bizUid, chatUid)

            // 获取数据库的 msg
            var dbEntity = msgRepository.database.msgDao.findMsgEntity(chatUid, handlerId)
            if (dbEntity == null) {
                msgRepository.database.msgDao.insertMsg(msgEntity)
                dbEntity = msgRepository.database.msgDao.findMsgEntity(chatUid, handlerId)
                WLog.log(
                    "MsgRepository(Core)",
                    "localId error：${msgEntity.messageText}"
                )
            }

            // The quoted message is attached only to the returned object. It is not written back
            // here.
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
                if (msgRepository.shouldNotifyNewMsg(
                        msgEntity,
                        oldEntity,
                        bizMsgId
                    )
                ) {
                    msgRepository.database.chatDao.clearUnread(bizUid, chatUid)
                    val chatType = originChatEntity.chatType
                    // Chats of type 0 or 2, and deleted chats, do not count toward the box total.
                    if (chatType != 0 && chatType != 2 && !originChatEntity.isDeleted) {
                        msgRepository.database.boxDao.updateBoxCount(
                            chatType.toLong(),
                            msgEntity.fileSize
                        )
                    }
                }
            }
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
            val first = pair.first
            // With no stored row there is nothing to deliver, so the message is dropped after
            // logging.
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
                kimMessage.isFromAssumerChat =
                    bizUid.isNotEmpty() && identity.type == IdentityType.IDENTITY_TYPE_VIRTUAL_USER

                if (kimMessage.isFromAssumerChat) {
                    var extras = kimMessage.extAttrs
                    // A fresh map is assigned before it is written to, so the receiverBizUid entry
                    // always ends up in extAttrs.
                    if (extras == null) {
                        extras = HashMap()
                    }
                    kimMessage.extAttrs = extras
                    extras["receiverBizUid"] = bizUid
                }
                callback.onNewMessage(kimMessage)
            } else {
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
            // With no sid there is no HTTP request. The message is handled using only local data.
            if (TextUtils.isEmpty(KIMLoginDataCache.sid)) {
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
            // The chat row is inserted before its messages. newMsg is inserted, while the chat's
            // latest message is upserted because it may already exist.
            msgRepository.database.chatDao.insertChats(listOf(chatEntity))
            KIMDependencies.chatRepository.touchChat(bizUid, chatEntity.chatId)
            if (newMsg != null) {
                msgRepository.database.msgDao.insertMsg(newMsg)
            }
            if (latestMsg != null) {
                msgRepository.database.msgDao.upsertMsg(latestMsg)
            }
            msgRepository.notifyChatModelUpdate(bizUid, userBizUid, chatEntity.chatUid)
            val ensureDiskCallbackPool =
                KIMThreadManager.instance.ensureDiskCallbackPool()
            // The callback runs on the disk callback pool only after every write above, so
            // listeners can read the saved chat.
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
            // This flag depends only on bizUid being non-empty. handleCommonNewMsg also requires a
            // virtual-user identity.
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
            // The last argument is true only for nextSeq == 0.
            val result = msgRepository.save2Db(
                bizUid, selfIdentity, cid, messages, filterResult,
                nextSeq == 0L
            )
            // The list callback and the position request run on different executors after save2Db.
            // Neither waits for the other.
            val pool =
                KIMThreadManager.instance.getFixedPool()
            pool?.executeTagged(
                "doOnGetMsgListFromCloudResult",
                Runnable { notifyCloudMsgList(result, callback) })
            val msgPosPool =
                KIMThreadManager.instance.getMsgPosExecutor()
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
    }

    /**
     * The checks run in order and the first match wins. A notification needs a message that is not
     * flagged, is urgent and starred, changed starred state from any stored copy, and has content
     * different from updateContent.
     */
    private fun shouldNotifyNewMsg(
        incomingMsg: MsgEntity,
        oldEntity: MsgEntity?,
        updateContent: String
    ): Boolean {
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

    /**
     * When the message id equals the chat's lastMsgId, the chat updates even if the message is
     * older. Otherwise a message older than latestTime never updates it.
     */
    private fun shouldUpdateChatEntity(
        incomingMsg: MsgEntity,
        chatEntity: ChatEntity
    ): Boolean {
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
        // The login bizUid is read here, on the caller's thread, before the work moves to the
        // pool.
        val identity = KIMLoginDataCache.bizUid
        KIMThreadManager.instance.cachedPool?.executeTagged(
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
            // If the fetch fails, the message is still delivered without chat data, so the
            // callback is always invoked.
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
        // The latest message is marked as read only when the server reports zero unread.
        val markAsRead = recentChat.unreadCount == 0
        val msgEntity = MsgRepositoryUtil.convertChatMsg(
            bizUid,
            recentChat.latestMsg,
            markAsRead,
            false
        )
        // Database writes go through DbModificationScheduler, not the calling thread.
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
        // Only flagged entities change counters. Other messages leave this method without any
        // effect.
        if (MessageTypeHelper.isEntityFlagged(msgEntity)) {
            var leftValue = 0
            // When the previous copy was delivered and unread, the chat's category count drops by
            // one, clamped at 0. For example, 3 becomes 2, and 0 stays 0. If the chat row is
            // missing, nothing is updated.
            val update = oldEntity != null && !oldEntity.pending && !oldEntity.hasRead
            if (update) {
                leftValue -= 1
            }
            val chatEntity = database.chatDao.findCommonChat(bizUid, chatUid)
            if (chatEntity != null) {
                leftValue += chatEntity.category
                if (leftValue < 0) {
                    leftValue = 0
                }
            }
            if (chatEntity != null) {
                database.chatDao.updateCategory(bizUid, chatUid, leftValue)
            }
            // The strong-hit row is keyed by the previous copy's bizId, so it is removed only when
            // a non-empty one was stored.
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
        // When an existing row is updated, its serverTime is kept and the merged content JSON goes
        // into thumbnailUrl. All other cases insert.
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
        // A lookup needs all three keys to be non-empty. Otherwise the result is null and saveMsg
        // inserts.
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
            // cid must parse as a Long. If it does not, ParamError is reported on the caller's
            // thread before any request is made.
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
        // The time is taken before the pool hop, so the logged duration covers queueing and the
        // network call.
        val queryTime =
            System.currentTimeMillis()
        KIMThreadManager.instance.cachedPool?.executeTagged(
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
        // This parse was already checked in getMsgListFromCloud2.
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

}
