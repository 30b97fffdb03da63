package com.velberia.kim.core.repository

import android.os.HandlerThread
import com.velberia.kim.core.KIMDependencies
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.KIMCoreMessageQuickReply
import com.velberia.kim.core.api.KIMCoreQuickReplyRequest
import com.velberia.kim.core.api.callback.IOperationCallback
import com.velberia.kim.core.db.CoreDatabase
import com.velberia.kim.core.db.entity.MsgEntity
import com.velberia.kim.core.db.scheduler.DbModificationScheduler
import com.velberia.kim.core.model.KIMMessage
import com.velberia.kim.core.model.KIMMessageQuickReply
import com.velberia.kim.core.model.KIMMsgReadStatus
import com.velberia.kim.core.model.ws.WebSocketOrderMsgModel
import com.velberia.kim.core.repository.callback.IResultCallback
import com.velberia.kim.core.repository.callback.ISendMediaMsgCallback
import com.velberia.kim.core.repository.callback.ISendMsgCallback
import com.velberia.kim.core.service.KIMService
import com.velberia.kim.core.service.env.WsUsageUtil
import com.velberia.kim.core.service.http.CommonResult
import com.velberia.kim.core.service.http.KIMRequestService
import com.velberia.kim.core.service.model.ForwardBatchResult
import com.velberia.kim.core.service.model.MsgModel
import com.velberia.kim.core.service.model.MsgReadStatus
import com.velberia.kim.core.service.model.QuickReplyPage
import com.velberia.kim.core.utils.KIMExpUtil
import com.velberia.kim.core.utils.KIMThreadManager
import com.velberia.kim.core.utils.concurrent.SerialExecutor
import com.norvavio.woa.lib.utils.WHandler
import com.norvavio.woa.lib.wlog.WLog

import java.io.File
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.CountDownLatch

import kotlin.jvm.JvmStatic

/**
 * Reads, acks and cancels messages for one CoreDatabase. All send operations go to msgSendRep.
 */
class MsgRepository {
    private lateinit var serialExecutor: SerialExecutor
    private lateinit var secondSerialExecutor: SerialExecutor
    private lateinit var handlerThread: HandlerThread
    private lateinit var handler: WHandler
    private val msgSendRep: MsgSendRep

    private val timer = Timer()
    private val timerTask = object : TimerTask() {
        override fun run() {
        }
    }

    private lateinit var database: CoreDatabase

    /**
     * The send pipeline gets its dependencies from the same database that the repository reads
     * from.
     */
    constructor(database: CoreDatabase) {
        this.msgSendRep = MsgSendRep(database.sendRepDependency())
        this.database = database
    }

    fun cancelSend(localId: String?, callback: IOperationCallback?) {
        // A null or empty id is rejected without looking up any job.
        if (localId.isNullOrEmpty()) {
            callback?.onError(ErrorCode("ParamError"))
            return
        }
        findAndCancelJob(localId, callback)
    }

    fun readChat(assumerId: String, chatId: String, callback: IResultCallback<Boolean>?) {
        var chatIdInt: Long
        // A non-numeric chatId fails here with ParamError, before any disk work is scheduled.
        try {
            chatIdInt = chatId.toLong()
        } catch (e: Exception) {
            WLog.logError("MsgRepository(Core)", "readChat, error = ${KIMExpUtil.exceptionStackTraceString(e)}")
            val observer = CommonResult("ParamError", "ParamError")
            callback?.onError(observer)
            return
        }
        val userId = KIMLoginDataCache.bizUid
        val localThreadPool = KIMThreadManager.getInstance().ensureDiskWritePool()
        localThreadPool?.executeTagged("readChat") {
            val chat = database.chatDao.findChat(assumerId, chatId)
            //strongHint
            val hit = database.strongHitDao.findHit(assumerId, chatId)
            // Single-slot array so the scheduled lambda can hand its result back. This relies on
            // postAtFrontOfUrgentQueueAwait blocking until the lambda has run, so it is filled
            // before it is read below.
            val lastSeqArr = longArrayOf(0)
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
            // Ack only if the chat exists and something was unread before this call: a nonzero
            // unread count, a read position behind the new sequence, or a strong hint. chat and
            // hit were read before the transaction, so they still show the state before it was
            // cleared.
            if (chat != null && (chat.unreadCount != 0 || chat.readSeq < maxLastSeq || hit != null)) {
                val sid = KIMLoginDataCache.sid
                // WebSocket is used whenever no sid is cached or the WebSocket protocol is
                // enabled. HTTP is used only with a sid and WebSocket turned off.
                if (sid.isNullOrEmpty() || WsUsageUtil.isUseWsProtocol) {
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
            AckChatReadWsCallback(callback)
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
            AckChatReadHttpCallback(callback)
        )
    }

    /**
     * Must run inside database.runInTransaction, so the unread flags, strong hints and sequence
     * updates commit together. Returns the sequence that the caller acks to the server.
     */
    private fun readLocalMsg(
        assumerId: String,
        userId: String,
        chatId: String,
        lastSeq: Long
    ): Long {
        val beginTime = System.currentTimeMillis()
        database.chatDao.updateHasUnread(assumerId, chatId, true)
        database.msgDao.deleteByCid(chatId)
        database.chatDao.updateUnreadCount(assumerId, chatId, 0)
        //强提醒
        database.strongHitDao.deleteByChat(assumerId, chatId)
        // The new position never drops below the chat's known latestSeq. For example, a stored max
        // of 120 and a lastSeq of 118 give 120, and that value becomes both lastSeq and readSeq.
        // With no chat row, lastSeq is 0 and only the stored max counts.
        val maxLastSeq = Math.max(database.msgDao.maxSeq(chatId), lastSeq)
        database.chatDao.updateLastSeq(assumerId, chatId, maxLastSeq)
        database.chatDao.updateReadSeq(assumerId, chatId, maxLastSeq)
        KIMDependencies.getChatRepository().updateChatPos(assumerId, chatId, maxLastSeq)
        WLog.log("MsgRepository(Core)", "readLocalMsg 删除强提醒 cid:$chatId chatLastSeq:$lastSeq maxLastSeq:$maxLastSeq cost:${System.currentTimeMillis() - beginTime}")
        return maxLastSeq
    }

    fun sendMessage(message: KIMCoreMessage, callback: ISendMsgCallback?) {
        msgSendRep.sendMessage(message, callback)
    }

    fun forwardMessages(
        assumerId: String,
        chatId: String,
        msgIds: List<String>,
        toChatIds: List<String>,
        callback: IResultCallback<ForwardBatchResult>?
    ) {
        msgSendRep.forwardMessages(assumerId, chatId, msgIds, toChatIds, callback)
    }

    fun sendMediaMessage(
        message: KIMCoreMessage,
        imageFile: File,
        file: File?,
        callback: ISendMediaMsgCallback?
    ) {
        msgSendRep.sendMediaMessage(message, imageFile, file, callback)
    }

    fun sendFileMessage(message: KIMCoreMessage, file: File, callback: ISendMediaMsgCallback?) {
        msgSendRep.sendFileMessage(message, file, callback)
    }

    fun sendMultiFileMessage(
        message: KIMCoreMessage,
        files: List<File>,
        previewFiles: List<File>?,
        callback: ISendMediaMsgCallback?
    ) {
        msgSendRep.sendMultiFileMessage(message, files, previewFiles, callback)
    }

    fun cancelMediaMessage(localId: Long, callback: ISendMediaMsgCallback?) {
        msgSendRep.cancelMediaMessage(localId, callback)
    }

    inner class FetchFirstPageMsgTask(
        private val assumerId: String,
        private val userId: String,
        private val chatId: String,
        private val forceRefresh: Boolean
    ) : Runnable {

        override fun run() {
            // The latch is released on both success and error, so the wait ends either way. It
            // only returns early if the callback is never invoked and the thread is interrupted.
            val countDownLatch = CountDownLatch(1)
            // blocks until the first page has been fetched
            forwardFetchByFlag(
                assumerId,
                userId,
                chatId,
                20,
                0L,
                forceRefresh,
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
                WLog.logError("MsgRepository(Core)", "FetchFirstPageMsgTask countDownLatch err:${KIMExpUtil.exceptionStackTraceString(e)}")
            }
        }

    }

    private fun updateEntity(entity: MsgEntity, action: String) {
    }

    private class AckChatReadWsCallback(
        private val callback: IResultCallback<Boolean>?
    ) : KIMService.InvokeCallback<ReadAckPkt> {

        override fun onResult(ackResultMsg: ReadAckPkt?) {
            // A null packet and any nonzero ackResult are both reported as unknownError.
            if (ackResultMsg?.ackResult == 0) {//0：success
                callback?.onSuccess(true)
            } else {
                callback?.onError(CommonResult.unknownError)
            }
        }

        override fun onError(commonResult: CommonResult?) {
            callback?.onError(commonResult)
        }

    }

    private class AckChatReadHttpCallback(
        private val callback: IResultCallback<Boolean>?
    ) : KIMService.InvokeCallback<KIMRequestService.HttpResult<Unit>> {
        /**
         * Any HTTP result, including null, counts as a successful ack.
         */
        override fun onResult(ackResultMsg: KIMRequestService.HttpResult<Unit>?) {
            callback?.onSuccess(true)
        }

        override fun onError(commonResult: CommonResult?) {
            callback?.onError(commonResult)
        }

    }

    private inner class RecallMsgCallback(private val assumerId: String, private val callback: IResultCallback<KIMMessage>?)
        : KIMService.InvokeCallback<MsgModel.ChatMsg> {
        override fun onResult(chatMsg: MsgModel.ChatMsg?) {
            if (chatMsg != null) {
                val msgEntity = MsgRepositoryUtil.convertChatMsg(assumerId, chatMsg, true, false)
                // The callback runs on the DB modification scheduler, after the insert and not
                // before it. A failed conversion is reported there too.
                DbModificationScheduler.getInstance().post("recallMsg#1") {
                    if (msgEntity == null) {
                        callback?.onError(CommonResult.unknownError)
                        return@post
                    }
                    // serverTime takes whatever msgDao.insert returns.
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

    private inner class GetMessageCallback(private val assumerId: String, private val callback: IResultCallback<KIMMessage>?) : KIMService.InvokeCallback<MsgModel.ChatMsg> {
        override fun onResult(chatMsg: MsgModel.ChatMsg?) {
            val msgEntity = MsgRepositoryUtil.convertChatMsg(assumerId, chatMsg, true, false)
            DbModificationScheduler.getInstance().post("getMessage") {
                // The entity is stored only when conversion produced one, but onSuccess is called
                // either way.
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
        override fun onResult(msgReadStatus: MsgReadStatus?) {
            // When the status is null, neither onSuccess nor onError is called.
            if (msgReadStatus != null) {
                // The caller gets the result before forwardReadStatus runs.
                callback?.onSuccess(KIMMsgReadStatus(msgReadStatus))
                forwardReadStatus(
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

        override fun onResult(page: QuickReplyPage) {
            // Conversion happens only when someone is waiting for the page.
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

    interface NewMsgHandleCallback {
        fun onNewMessage(message: KIMMessage)
        fun onNewOrderMessage(orderMessage: WebSocketOrderMsgModel)
    }

    companion object {
        @Volatile
        private var instance: MsgRepository? = null

        /**
         * localId is the message row id. The row's messageText is used as the task id for
         * cancelling, and an empty id is passed when the text is null. A missing row gives
         * ParamError.
         */
        private fun cancelSendMediaMessage(
            repository: MsgRepository,
            localId: Long,
            callback: IOperationCallback,
            startTime: Long
        ) {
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
            // Only a missing task row gives ParamError. A task with no job ids, or only blank
            // ones, still reports success.
            val taskJob = repository.database.taskJobDao.findById(taskId)
            if (taskJob != null) {
                val jobIds = taskJob.jobIds
                if (jobIds != null && jobIds.isNotEmpty()) {
                    val jobManager = KIMDependencies.getJobManager()
                    for (id in jobIds) {
                        // Blank job ids are skipped rather than passed to the job manager.
                        if (id.isNullOrEmpty()) {
                            continue
                        }
                        jobManager.cancel(id)
                    }
                }
                callback?.onSuccess()
            } else {
                callback?.onError(ErrorCode("ParamError"))
            }
            WLog.log(
                "MsgRepository(Core)",
                "findJobAndCancel diskReadIO cost: ${System.currentTimeMillis() - startTime} be:${startTime}"
            )
        }

        @JvmStatic
        fun getInstance(database: CoreDatabase): MsgRepository {
            var repository = instance
            // Passing a different database, compared with equals, replaces the shared instance.
            // Callers holding the old instance keep working against the old database.
            if (repository == null || repository.database != database) {
                synchronized(MsgRepository::class.java) {
                    repository = instance
                    if (repository == null || repository!!.database != database) {
                        repository = MsgRepository(database)
                        instance = repository
                    }
                }
            }
            return repository!!
        }
    }


}
