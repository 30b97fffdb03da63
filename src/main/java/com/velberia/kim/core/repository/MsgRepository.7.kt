package com.velberia.kim.core.repository

import android.os.HandlerThread
import android.text.TextUtils
import com.velberia.kim.core.Constant
import com.velberia.kim.core.KIMDependencies
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.core.api.KIMCoreQuickReplyRequest
import com.velberia.kim.core.api.callback.IOperationCallback
import com.velberia.kim.core.db.CoreDatabase
import com.velberia.kim.core.db.entity.MsgEntity
import com.velberia.kim.core.db.entity.TaskJobEntity
import com.velberia.kim.core.db.scheduler.DbModificationScheduler
import com.velberia.kim.core.jobs.transmission.MemoryOnlyUploadMediaJob
import com.velberia.kim.core.jobs.transmission.UploadModel
import com.velberia.kim.core.model.KIMMessage
import com.velberia.kim.core.repository.callback.IMediaUploadCallback
import com.velberia.kim.core.repository.callback.IResultCallback
import com.velberia.kim.core.repository.cmd.CommandMessageHandlerManager
import com.velberia.kim.core.service.KIMService
import com.velberia.kim.core.service.env.WsUsageUtil
import com.velberia.kim.core.service.http.CommonResult
import com.velberia.kim.core.service.http.KIMRequestService
import com.velberia.kim.core.service.model.RecentChat
import com.velberia.kim.core.utils.KIMExpUtil
import com.velberia.kim.core.utils.KIMMessageUtil
import com.velberia.kim.core.utils.KIMThreadManager
import com.velberia.kim.core.utils.concurrent.SerialExecutor
import com.norvavio.woa.lib.jobmanager.Job
import com.norvavio.woa.lib.jobmanager.JobCallback
import com.norvavio.woa.lib.jobmanager.JobManager
import com.norvavio.woa.lib.utils.WHandler
import com.norvavio.woa.lib.wlog.WLog
import java.io.File
import java.util.TimerTask

/**
 * Message operations for the core layer: local database reads and writes, and server calls routed
 * either over the WebSocket service (KIMService) or over HTTP (KIMRequestService).
 */
class MsgRepository {
    private var handler: WHandler? = null
    private var handlerThread: HandlerThread? = null
    private var commandMessageHandlerManager: CommandMessageHandlerManager? = null
    private val timerTask: TimerTask
    private var database: CoreDatabase
    private val msgSendRep: MsgSendRep
    private var primarySerialExecutor: SerialExecutor? = null
    private var secondarySerialExecutor: SerialExecutor? = null

    /**
     * Successful results are reported as true. The log below runs right after the request is sent,
     * not when it completes.
     */
    private fun updateMsgReadStatusByWs(chatId: Long, msgIds: List<Long>, callback: IResultCallback<Boolean>?) {
        KIMService.getInstance().updateMsgReadStatus(chatId, msgIds, object : KIMService.InvokeCallback<Any?> {
            override fun onSuccess(result: Any?) {
                callback?.onSuccess(true)
            }

            override fun onError(result: CommonResult?) {
                callback?.onError(result)
            }
        })
        WLog.log("MsgRepository(Core)", "updateMsgReadStatusByWs, end.")
    }

    /**
     * Same contract as the WebSocket variant, with the assumer id added for the HTTP request.
     */
    private fun updateMsgReadStatusByHttp(
        assumerId: String,
        chatId: Long,
        msgIds: List<Long>,
        callback: IResultCallback<Boolean>?
    ) {
        KIMRequestService.getInstance()
            .updateMsgReadStatus(assumerId, chatId, msgIds, object : KIMService.InvokeCallback<Any?> {
                override fun onSuccess(result: Any?) {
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
        callback: IResultCallback<List<KIMMessage?>?>?
    ) {
        // startTime is taken before the hand-off, so the "diskReadIO cost" log includes time spent
        // waiting in the pool queue.
        val startTime = System.currentTimeMillis()
        WLog.log("MsgRepository(Core)", "getHistoryMessagesFromLocal, enter. diskReadIO be:$startTime")
        // A null or empty chatId never reaches the database. It fails synchronously with
        // networkError on the caller's thread.
        if (!chatId.isNullOrEmpty()) {
            val poolExecutor = KIMThreadManager.getInstance().ensureDiskReadPool()
            // The query and the callback both run on a disk-read pool thread, not on the caller's
            // thread.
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

    /**
     * Stores each chat's latest message. Chats without a latest message are skipped. Writes run
     * synchronously on the calling thread.
     */
    fun saveAllMsgFromChatList(assumerId: String, chats: RecentChat.Chats?) {
        val chatList: MutableCollection<RecentChat?>? = chats?.chats
        if (chats == null || chatList.isNullOrEmpty()) {
            return
        }
        val startTime = System.currentTimeMillis()
        val msgEntities = ArrayList<MsgEntity?>(chats.chats.size)
        val removeEntityList = ArrayList<MsgEntity?>()
        for (element in chats.chats) {
            val latestMsg = element.latestMsg
            if (latestMsg != null) {
                val msgEntity = MsgRepositoryUtil.convertChatMsg(assumerId, latestMsg, true, true)
                // If conversion fails, only that chat is skipped and the rest of the batch is
                // still saved.
                if (msgEntity == null) {
                    WLog.logError(
                        "MsgRepository(Core)",
                        "saveAllMsgFromChatList msgEntity is null"
                    )
                    continue
                }
                // Recalled messages go through the recall insert path instead of the plain insert,
                // so the two lists never overlap.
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

    /**
     * Ids must parse as Long. A bad id, an unknown local message, or one already recalled all fail
     * with networkError before any request is sent.
     */
    private fun doRecallMsg(
        chatId: String,
        msgId: String,
        callback: IResultCallback<Boolean>?,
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
        // The local lookup uses the string ids. The server call uses the parsed Long values.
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
        if (!sid.isNullOrEmpty() && !WsUsageUtil.isUseWsProtocol()) {
            KIMRequestService.getInstance()
                .recallMsg(assumerId, chatUid, msgUid, RecallMsgCallback(assumerId, callback))
        } else {
            KIMService.getInstance().recallMsg(assumerId, chatUid, msgUid, RecallMsgCallback(assumerId, callback))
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

        if (params == null || params.isEmpty()) {
            if (callback != null) {
                callback.onError(CommonResult.networkError)
            }
            return
        }

        // Routing here depends only on the session id. HTTP is used whenever one exists, and
        // WebSocket only when it is null or empty.
        val sid: CharSequence? = KIMLoginDataCache.getSid()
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
        KIMService.getInstance().updateCardMessageAction(chatUid, msgUid, params, object : KIMService.InvokeCallback<Any?> {
            override fun onSuccess(result: Any?) {
                callback?.onSuccess(true)
            }

            override fun onError(result: CommonResult?) {
                callback?.onError(result)
            }
        })
    }

    private fun updateCardMessageActionByHttp(
        assumerId: String,
        chatUid: Long,
        msgUid: Long,
        params: Map<String, String>,
        callback: IResultCallback<Boolean>?
    ) {
        KIMRequestService.getInstance()
            .updateCardMessageAction(assumerId, chatUid, msgUid, params, object : KIMService.InvokeCallback<Any?> {
                override fun onSuccess(result: Any?) {
                    callback?.onSuccess(true)
                }

                override fun onError(result: CommonResult?) {
                    callback?.onError(result)
                }
            })
    }

    /**
     * Runs on the disk-write pool. The callback is invoked from the pool thread on failure and
     * from the modification scheduler on success.
     */
    fun deleteLocalMsg(
        assumerId: String,
        userId: String,
        localId: Long,
        callback: IResultCallback<Boolean?>
    ) {
        val poolExecutor = KIMThreadManager.getInstance().ensureDiskWritePool()
        poolExecutor?.executeTagged(
            "deleteLocalMsg" + " assumer" + assumerId + " id:" + userId
        ) {
            val msgStatus = database.getMsgStatusDao().getMsgStatus(localId)
            // Only messages in status 2 or 5 may be deleted locally
            if (msgStatus == null
                || msgStatus.state != 2
                && msgStatus.state != 5
            ) {
                callback.onError(CommonResult.networkError)
                return@executeTagged
            }

            // Both a missing message and a missing sender id fail with "MsgNotFound", unlike the
            // status check above, which fails with networkError.
            val msgEntity =
                database.getMsgDao().getMsgById(localId)
            val senderUid = if (msgEntity != null) msgEntity.senderUid else null
            if (msgEntity == null || senderUid.isNullOrEmpty()) {
                callback.onError(CommonResult("MsgNotFound", "MsgNotFound"))
                return@executeTagged
            }

            // Read before the scheduled transaction runs, so the last-message comparison uses the
            // chat as it was at this point.
            val chatEntity = database.getChatDao().getChat(assumerId, senderUid)
            DbModificationScheduler.getInstance()
                .post(
                    "deleteLocalMsg#transaction#assumer$assumerId id:$userId"
                ) {
                    // The chat's last message must be moved back when the deleted message was the last one
                    if (chatEntity != null && TextUtils.equals(
                            chatEntity.getLastMsgId(),
                            msgEntity.bizId
                        )
                    ) {
                        // Delete and last-message update share one transaction, so the chat never
                        // points at a removed message.
                        database.runInTransaction {
                            database.getMsgDao().deleteById(localId)
                            val lastMsg = database.getMsgDao()
                                .getLatestMsg(senderUid)
                            // If no message remains, the chat's last-message fields are left
                            // unchanged.
                            if (lastMsg != null) {
                                WLog.log(
                                    "MsgRepository(Core)",
                                    "deleteLocalMsg updateLastM: " + msgEntity.bizId + " in chat: " + senderUid
                                )
                                // A null bizId on the new latest message is stored as an empty
                                // string.
                                database.getChatDao().updateLastMsgSeq(
                                    assumerId, senderUid, lastMsg.bizId ?: "", lastMsg.expireTime
                                )
                            }
                            // The status row is keyed by msgSeq, not by localId, so it is removed
                            // separately from the message row.
                            database.getMsgStatusDao()
                                .deleteByMsgSeq(msgStatus.msgSeq)
                        }
                    } else {
                        database.runInTransaction {
                            database.getMsgDao().deleteById(localId)
                            database.getMsgStatusDao()
                                .deleteByMsgSeq(msgStatus.msgSeq)
                        }
                    }
                    // Listeners are notified only after the transaction has finished.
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

        // A null body is rejected only after the ids have parsed, so malformed ids take precedence
        // in the error log.
        if (body == null) {
            if (callback != null) {
                callback.onError(CommonResult.networkError)
            }
            return
        }

        val sid: CharSequence? = KIMLoginDataCache.getSid()
        // WebSocket is used when there is no session id or when WebSocket is preferred. Otherwise
        // the request goes over HTTP. This is the same rule as recall.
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
            .messageQuickReply(
                chatUid, msgUid, body.replyId, body.replyCid, body.isAdd,
                object : KIMService.InvokeCallback<KIMCoreQuickReplyRequest.Result> {
                    override fun onSuccess(result: KIMCoreQuickReplyRequest.Result?) {
                        callback?.onSuccess(result)
                    }

                    override fun onError(result: CommonResult?) {
                        callback?.onError(result)
                    }
                }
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
                object : KIMService.InvokeCallback<KIMCoreQuickReplyRequest.Result> {
                    override fun onSuccess(result: KIMCoreQuickReplyRequest.Result?) {
                        callback?.onSuccess(result)
                    }

                    override fun onError(result: CommonResult?) {
                        callback?.onError(result)
                    }
                }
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
        // Same routing rule as quick reply: HTTP only with a session id and without the WebSocket
        // preference.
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
        // Both transports share GetMsgQuickReplyCallback, so page results are handled the same way
        // whatever the route.
        KIMService.getInstance()
            .getMessageReplies(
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
            .getMessageReplies(
                assumerId, chatUid, msgUid, body.replyId, body.nextPageId, body.count, body.desc,
                GetMsgQuickReplyCallback(callback)
            )
    }

    /**
     * Starts the upload and returns at once. The returned clientId identifies this upload to the
     * caller and keys its task-job record.
     */
    fun uploadMedia(
        filePath: String?,
        @Constant.MEDIA_UPLOAD_TYPE uploadType: String?,
        uploadOption: Int,
        callback: IMediaUploadCallback
    ): String {
        WLog.log("MsgRepository(Core)", "uploadMedia, enter.")
        val start = System.currentTimeMillis()
        // The generated id is used both as the job's client id and as its second id argument.
        val clientId = KIMMessageUtil.generateMsgId()
        val manager: JobManager = KIMDependencies.getJobManager()
        // File.length() returns 0 for a path that does not exist, so the job is still created with
        // a length of 0.
        val fileLength = File(filePath).length()
        val job: Job = MemoryOnlyUploadMediaJob(clientId, clientId, fileLength, uploadType, filePath, uploadOption)
        val extraJobIds = ArrayList<String>()
        job.setJobCallback(object : JobCallback<UploadModel> {
            override fun onSuss(result: UploadModel) {
                deleteUploadTaskJob(clientId)
                // Null store values are passed on as empty strings, so callback.onSuss never
                // receives null.
                val store = result.store ?: ""
                val storeKey = result.storeKey ?: ""
                callback.onSuss(store, storeKey)
                WLog.log("MsgRepository(Core)", "uploadMedia, onSuss time: " + (System.currentTimeMillis() - start))
            }

            override fun onCancel() {
                deleteUploadTaskJob(clientId)
                callback.onCanceled()
            }

            override fun onError(error: com.norvavio.woa.lib.jobmanager.CommonResult) {
                // Job-manager errors are rewrapped into the core CommonResult that callers expect.
                val result = CommonResult(error.result, error.msg)
                callback.onError(result)
                WLog.log("MsgRepository(Core)", "uploadMedia, onError time: " + (System.currentTimeMillis() - start))
            }

            override fun onProgress(progress: Int) {
                callback.onProgress(progress)
            }
        })
        manager.startChain(job).enqueue()
        saveUploadTaskJob(clientId, job, extraJobIds)
        return clientId
    }

    /**
     * Persists every job id for the upload under clientId. The main job comes first, followed by
     * any extra ids.
     */
    private fun saveUploadTaskJob(
        clientId: String,
        job: Job,
        extraJobIds: List<String>
    ) {
        val jobIds: MutableList<String> = ArrayList()
        val id = job.id
        jobIds.add(id)
        jobIds.addAll(extraJobIds)
        database.getTaskJobDao().insertTaskJob(TaskJobEntity(clientId, jobIds))
    }

    fun cancelSendMediaMessage(localId: Long, callback: IOperationCallback) {
        val startTime = System.currentTimeMillis()
        WLog.log(
            "MsgRepository(Core)",
            "cancelSendMediaMessage diskReadIO be:$startTime"
        )
        // Cancellation work is handed to the disk-read pool. startTime goes with it so elapsed
        // time can be measured inside.
        val poolExecutor = KIMThreadManager.getInstance().ensureDiskReadPool()
        poolExecutor?.executeTagged(
            "cancelSendMediaMessage"
        ) {
            doCancelSendMediaMessage(localId, callback, startTime)
        }
    }

    companion object {
        /**
         * Volatile so an instance assigned on one thread is seen fully built by others.
         */
        @Volatile
        private var instance: MsgRepository? = null
    }
}
