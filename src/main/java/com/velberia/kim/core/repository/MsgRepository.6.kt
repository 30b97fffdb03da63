package com.velberia.kim.core.repository

import android.os.HandlerThread
import com.velberia.kim.core.KIMDependencies
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.MessageUpdateManager
import com.velberia.kim.core.client.MessageModelConvertUtil
import com.velberia.kim.core.db.CoreDatabase
import com.velberia.kim.core.db.entity.MsgEntity
import com.velberia.kim.core.db.entity.MsgModel
import com.velberia.kim.core.db.scheduler.DbModificationScheduler
import com.velberia.kim.core.model.KIMMergeMessages
import com.velberia.kim.core.model.KIMMessage
import com.velberia.kim.core.model.KIMMsgReadStatus
import com.velberia.kim.core.repository.callback.IResultCallback
import com.velberia.kim.core.repository.msgsync.MsgNodeCheckTaskListener
import com.velberia.kim.core.repository.msgsync.PosMessageUtil
import com.velberia.kim.core.service.KIMService
import com.velberia.kim.core.service.env.WsUsageUtil
import com.velberia.kim.core.service.http.CommonResult
import com.velberia.kim.core.service.http.KIMRequestService
import com.velberia.kim.core.service.model.Messages
import com.velberia.kim.core.service.model.MsgReadStatus
import com.velberia.kim.core.utils.KIMExpUtil
import com.velberia.kim.core.utils.KIMThreadManager
import com.velberia.kim.core.utils.concurrent.SerialExecutor
import com.norvavio.woa.lib.utils.WHandler
import com.norvavio.woa.lib.wlog.WLog
import java.util.Timer
import java.util.TimerTask

// This file holds one section of the MsgRepository class: the history message fetch callbacks,
// the read-status updates and the merged-message lookups.
class MsgRepository {

    private var handler: WHandler? = null
    private var handlerThread: HandlerThread? = null

    private val msgSendRep: MsgSendRep

    private lateinit var database: CoreDatabase

    private val timerTask: TimerTask

    private val timer: Timer

    private var serialExecutor: SerialExecutor? = null
    private var cmdExecutor: SerialExecutor? = null

    /**
     * Looks up local messages forward from pos. If isNeedForceFetch says they cannot be used, the
     * page is fetched from the server by position. Otherwise the local rows are checked against
     * the server. Both paths end in doOnGetHistoryMessagesForwardResultByMsgNodeCheck, and every
     * error is passed to the callback unchanged.
     */
    private fun getHistoryMessagesForwardPosCheck(
        chatId: String,
        count: Int,
        pos: Long,
        assumerId: String,
        fetchMode: Int,
        userId: String,
        callback: IResultCallback<List<KIMCoreMessage>>?
    ) {
        val forwardMessages: List<MsgEntity> = findMsgForward(chatId, count, pos)
        if (isNeedForceFetch(forwardMessages, pos)) {
            KIMDependencies.getMsgSyncManager().fetchMessagesByPos(
                assumerId,
                chatId,
                count,
                pos,
                true,
                fetchMode,
                object : MsgNodeCheckTaskListener {
                    override fun onFetchSuccess(chatId: String, messages: List<out Messages>) {
                        // -1 marks a result without a position
                        val hasPos = messages.isNotEmpty() && messages[0].prePos != -1L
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

                    override fun onFetchError(chatId: String, reason: String) {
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
        KIMDependencies.getMsgSyncManager().checkMessageNodes(
            assumerId,
            chatId,
            forwardMessages,
            count,
            false,
            fetchMode,
            true,
            object : MsgNodeCheckTaskListener {
                override fun onFetchSuccess(chatId: String, messages: List<out Messages>) {
                    // The node-check path always reports hasPos as true, because it starts from
                    // local rows that already carry positions.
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

                override fun onFetchError(chatId: String, reason: String) {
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
        // All of this runs on the DB modification scheduler. The merge, save and re-read are
        // therefore serialized with other writes, and the read below sees the rows this task has
        // just saved.
        DbModificationScheduler.getInstance()
            .post("doOnGetHistoryMessagesForwardResultByMsgNodeCheck", Runnable {
                val messages = PosMessageUtil.mergeMessages(messagesList)
                // If the merge yields null, nothing is saved. The callback and the update
                // listeners still get the current DB content, so callers are always answered.
                if (messages == null) {
                    WLog.log("MsgRepository(Core)", "doOnGetHistoryMessagesForwardResultByMsgNodeCheck merge null")
                    val dbMsgs: List<MsgModel> = findMsgFromDbForward(chatId, count, pos)
                    val coreMessages = MessageModelConvertUtil.toCoreMessages(
                        assumerId.isNotEmpty(),
                        KIMMessage.fromModels(dbMsgs)
                    )
                    callback?.onSuccess(coreMessages)
                    MessageUpdateManager.getInstance().notifyMessageUpdateListener(chatId, coreMessages, hasPos)
                    return@Runnable
                }
                // handle filter first
                val messageResultEntitiePair = filterAndSplitMessages(assumerId, messages)
                // The last argument is true only when pos is 0.
                saveMessagesToDb(assumerId, userId, chatId, messages, messageResultEntitiePair, pos == 0L)
                // This uses the unmerged server list, not the merged result.
                buildFixedPrePos(chatId, messagesList)
                // The answer is re-read from the DB rather than built from the server data, so
                // callers get exactly what is stored.
                val dbMsgs: List<MsgModel> = findMsgFromDbForward(chatId, count, pos)
                // to core
                val coreMessages = MessageModelConvertUtil.toCoreMessages(
                    assumerId.isNotEmpty(),
                    KIMMessage.fromModels(dbMsgs)
                )
                // The callback is called before the update listeners, and both receive the same
                // list.
                callback?.onSuccess(coreMessages)
                MessageUpdateManager.getInstance().notifyMessageUpdateListener(chatId, coreMessages, hasPos)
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
        KIMDependencies.getMsgSyncManager().fetchMessagesByPos(
            assumerId,
            chatId,
            count,
            pos,
            false,
            fetchMode,
            object : MsgNodeCheckTaskListener {
                override fun onFetchSuccess(chatId: String, messages: List<out Messages>) {
                    // -1 marks a result without a position
                    val hasPos = messages.isNotEmpty() && messages[0].prePos != -1L
                    doOnGetHistoryMessagesResultByMsgNodeCheck(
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

                override fun onFetchError(chatId: String, reason: String) {
                    WLog.logError("MsgRepository(Core)", "getHistoryMessagesPosCloud fetch err:$reason")
                    callback?.onError(CommonResult(reason, reason))
                }
            })
    }

    /**
     * chatId must parse as a Long. If it does not, the callback gets ParamError at once and no
     * thread work is started.
     */
    fun getHistoryMessages(
        assumerId: String,
        userId: String,
        chatId: String,
        count: Int,
        pos: Long,
        callback: IResultCallback<List<KIMMessage>>?
    ) {
        try {
            chatId.toLong()
        } catch (e: Exception) {
            WLog.logError("MsgRepository(Core)", "getHistoryMessages, error = " + KIMExpUtil.getStackTraceString(e))
            callback?.onError(CommonResult("ParamError", "ParamError"))
            return
        }
        // If no disk-read pool is returned, nothing runs and the callback is never called.
        KIMThreadManager.getInstance().ensureDiskReadPool()?.executeTagged("getHistoryMessages") {
            // When pos is 0, onSuccess can fire twice: first with the local rows, then again after
            // the WS fetch. Callers must accept repeated results.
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
     * Filtering runs on the caller's thread. The save is posted to the DB scheduler. The read only
     * starts on the callback pool once the save has run, so the returned page includes the new
     * rows.
     */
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
            saveMessagesToDb(assumerId, userId, chatId, messages, msgAndRefEntities, pos == 0L)
            KIMThreadManager.getInstance().ensureCallbackPool()?.executeTagged("doOnGetHistoryMessagesResult") {
                if (pos == 0L) {
                    // handleMsgPos runs only for the first page (pos 0), after the save and before
                    // the read.
                    handleMsgPos(assumerId, userId, chatId)
                }
                val dbMsgs: List<MsgModel> = findMsgFromDb(chatId, count, pos)
                callback?.onSuccess(KIMMessage.fromModels(dbMsgs))
            }
        })
        // This is logged as soon as the save is posted, so the save may not have finished yet.
        WLog.log("MsgRepository(Core)", "doOnGetHistoryMessagesResult onResult, size: ${msgAndRefEntities.first.size}")
    }

    /**
     * A failed request is answered from the DB on the disk-read pool. be is the start time, and
     * the task uses it to log how long the read took.
     */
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
        KIMThreadManager.getInstance().ensureDiskReadPool()?.executeTagged("getHistoryMessagesOnError") {
            getHistoryMessagesOnErrorTask(chatId, count, pos, callback, result, be)
        }
        // This is logged right after the task is scheduled, so it can appear before the DB read
        // runs.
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
            // The callback gets the local rows through onSuccess, then the original failure
            // through onError. Both are called, in that order.
            callback.onSuccess(KIMMessage.fromModels(dbMsgs))
            callback.onError(result)
        }
        WLog.log(
            "MsgRepository(Core)",
            "getHistoryMessagesOnError diskReadIO cost: " + (System.currentTimeMillis() - be) + " be:" + be
        )
    }

    /**
     * HTTP is used only when a session id exists and WS is not forced; otherwise WS is used. The
     * same rule picks the transport in the other lookups below.
     */
    fun getBatchMsgs(
        assumerId: String,
        chatId: String,
        msgIds: List<String>,
        callback: IResultCallback<List<KIMMessage>>?
    ) {
        // HTTP when a session id exists and the WS protocol is not forced
        if (!KIMLoginDataCache.sid.isNullOrEmpty() && !WsUsageUtil.isUseWsProtocol()) {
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
        // Only chatId is required to be numeric. A bad chatId ends the call with ParamError.
        val chatNum: Long
        try {
            chatNum = chatId.toLong()
        } catch (e: Exception) {
            WLog.logError("MsgRepository(Core)", "getBatchMsgs, error = " + KIMExpUtil.getStackTraceString(e))
            callback?.onError(CommonResult("ParamError", "ParamError"))
            return
        }
        val ids = ArrayList<Long>()
        // Message ids that do not parse are logged and dropped one by one. The request can
        // therefore carry fewer ids than given, or none.
        for (msgId in msgIds) {
            try {
                ids.add(msgId.toLong())
            } catch (e: Exception) {
                WLog.logError("MsgRepository(Core)", "getBatchMsgs, error = " + KIMExpUtil.getStackTraceString(e))
            }
        }
        KIMService.getInstance().getBatchMsgs(chatNum, ids, object : KIMService.InvokeCallback<List<KIMMessage>> {
            override fun onSuccess(data: List<KIMMessage>?) {
                callback?.onSuccess(data)
            }

            override fun onError(result: CommonResult) {
                callback?.onError(result)
            }
        })
    }

    /**
     * chatId is validated before the transport is chosen. msgId and nextMsgId are passed on as
     * strings, unchecked.
     */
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
        if (!KIMLoginDataCache.sid.isNullOrEmpty() && !WsUsageUtil.isUseWsProtocol()) {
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
            object : KIMService.InvokeCallback<KIMMergeMessages> {
                override fun onSuccess(data: KIMMergeMessages?) {
                    callback?.onSuccess(data)
                }

                override fun onError(result: CommonResult) {
                    callback?.onError(result)
                }
            })
    }

    private fun getForwardMergeMessagesByHttp(
        assumerId: String,
        chatNum: Long,
        msgId: String,
        nextMsgId: String,
        callback: IResultCallback<KIMMergeMessages>?
    ) {
        KIMRequestService.getInstance().getForwardMergeMessages(
            assumerId,
            chatNum,
            msgId,
            100,
            nextMsgId,
            object : KIMService.InvokeCallback<KIMMergeMessages> {
                override fun onSuccess(data: KIMMergeMessages?) {
                    callback?.onSuccess(data)
                }

                override fun onError(result: CommonResult) {
                    callback?.onError(result)
                }
            })
    }

    fun getMessage(
        assumerId: String,
        chatId: String,
        msgId: String,
        callback: IResultCallback<KIMMessage>?
    ) {
        // Both ids must parse as Long. The HTTP path is still given the original strings, while
        // the WS path gets the parsed numbers.
        val chatNum: Long
        val msgNum: Long
        try {
            chatNum = chatId.toLong()
            msgNum = msgId.toLong()
        } catch (e: Exception) {
            WLog.logError("MsgRepository(Core)", "getMessage, error = " + KIMExpUtil.getStackTraceString(e))
            callback?.onError(CommonResult("ParamError", "ParamError"))
            return
        }
        if (!KIMLoginDataCache.sid.isNullOrEmpty() && !WsUsageUtil.isUseWsProtocol()) {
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
        // These start at 0, but they are either overwritten or the method returns, so 0 never
        // reaches a request.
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
        if (!KIMLoginDataCache.sid.isNullOrEmpty() && !WsUsageUtil.isUseWsProtocol()) {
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

    /**
     * The update is serialized with other DB writes and applied inside one transaction, so other
     * DB work never sees the change half done.
     */
    private fun updateReadStatusToDBByNeed(status: MsgReadStatus, chatId: String, msgId: String) {
        DbModificationScheduler.getInstance().post("updateReadStatusToDBByNeed", Runnable {
            database.runInTransaction(Runnable {
                applyReadStatusInTx(this@MsgRepository, chatId, msgId, status)
            })
        })
    }

    /**
     * The callback here is not nullable and is always answered: with ParamError, with true when
     * nothing matches, or by the request path.
     */
    private fun updateMsgReadStatusInDb(
        chatId: String,
        callback: IResultCallback<Boolean>,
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
        // Only messages of this chat that are found in the DB are considered. Ids with no local
        // row are ignored.
        val entities: List<MsgEntity> = database.msgDao.findEntitiesForChat(chatId, msgs)
        if (entities.isEmpty()) {
            // No local rows means no request is sent, and the call counts as success.
            callback.onSuccess(true)
            return
        }
        val ids = ArrayList<Long>()
        for (entity in entities) {
            // skip the current user's own messages
            if (KIMLoginDataCache.bizUid == entity.content) {
                continue
            }
            try {
                val bizId = entity.bizId
                // Entities with a null or empty bizId are skipped. A bizId that does not parse is
                // logged and skipped without aborting the loop.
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
        // ids can be empty if every entity was skipped, and the request is still made with that
        // list.
        if (!KIMLoginDataCache.sid.isNullOrEmpty() && !WsUsageUtil.isUseWsProtocol()) {
            updateMsgReadStatusByHttp(assumerId, chatNum, ids, callback)
        } else {
            updateMsgReadStatusByWs(chatNum, ids, callback)
        }
    }
}
