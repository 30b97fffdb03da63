/*
 * Sends one stored message through a custom sender and records its progress and final state in the
 * message-status table. onAdded writes the first status row. onSend loads the message by its local
 * id and gets a sender from CustomSenderHandler. It gives the sender a notifier that forwards
 * throttled progress, runs the send, then marks the status done, deletes the task row and reports
 * success. The sender field is shared with onCancel so cancellation can reach it. shouldRetry and
 * onFailure decide whether a failure is retried, turned into a retry status or reported through
 * jobCallback.
 */
package com.velberia.kim.core.jobs.send

import android.text.TextUtils
import com.velberia.kim.core.KIMDependencies
import com.velberia.kim.core.api.config.ICustomMessageSender
import com.velberia.kim.core.api.config.KIMCoreBaseCustomSender
import com.velberia.kim.core.client.SendStatusManager
import com.velberia.kim.core.db.CoreDatabase
import com.velberia.kim.core.db.entity.MsgEntity
import com.velberia.kim.core.db.entity.MsgStatusEntity
import com.velberia.kim.core.jobs.error.JobError
import com.velberia.kim.core.repository.CustomSenderHandler
import com.velberia.kim.core.utils.KIMJsonUtil
import com.velberia.kim.core.utils.KIMMessageUtil
import com.velberia.kim.core.utils.KIMThreadManager
import com.norvavio.woa.lib.jobmanager.CommonResult
import com.norvavio.woa.lib.jobmanager.Data
import com.norvavio.woa.lib.jobmanager.Job
import com.norvavio.woa.lib.jobmanager.JobCanceled
import com.norvavio.woa.lib.wlog.WLog
import kotlin.math.abs

class CustomizeSendJob : PushSendJob {
    private val localMsgId: String
    /**
     * Null until onSend creates it; onCancel reads it, so a cancel that arrives before onSend
     * forwards nothing.
     */
    private var sender: KIMCoreBaseCustomSender? = null
    private val database: CoreDatabase = CoreDatabase.getInstance(KIMDependencies.getApplication())

    /**
     * The default parameters add the retry constraint, the one-day lifespan and the five attempts
     * from defaultParameters, and set the queue to localMsgId.
     */
    @JvmOverloads
    constructor(
        localMsgId: String,
        parameters: Job.Parameters = defaultParameters().toBuilder().setQueue(localMsgId)
            .build()
    ) : super(parameters) {
        this.localMsgId = localMsgId
    }

    override fun onAdded() {
        WLog.log(TAG, "onAdded")
        insertInitialStatus()
    }


    override fun onCancel() {
        super.onCancel()
        // A sender that already reports itself canceled is not told a second time.
        sender?.takeIf { !(it is KIMCoreBaseCustomSender && it.isCanceled) }?.onCanceled()
    }

    @Throws(Exception::class)
    override fun onSend() {
        WLog.log(TAG, "onSend start")
        // A missing row fails through onFailure's JobError branch.
        val msgModel =
            database.msgDao.getMsgByLocalId(localMsgId) ?: throw JobError.factory.missingMessage()

        val chatSid = msgModel.sourceChannel
        // The quoted message is looked up by senderUid within sourceChannel and attached to the
        // model before sending, so the sender sees it.
        if (!chatSid.isNullOrEmpty()) {
            val replyToSid = msgModel.senderUid
            if (!replyToSid.isNullOrEmpty()) {
                val quotedMsg = database.msgDao.getMsg(replyToSid, chatSid)
                msgModel.quotedMsg = quotedMsg
            }
        }

        val senderFactory = CustomSenderHandler.instance.getSenderFactory(msgModel) ?: throw JobError.factory.missingFactory()
        // Shared across progress callbacks to throttle status updates
        var lastUpdateTimestamp: Long = 0
        val notifier = object : ICustomMessageSender.Notifier {
            override fun onProgress(progress: Int, forceShowProgress: Boolean) {
                WLog.log(TAG, "notify send progress:$progress")
                val threadManager = KIMThreadManager.getInstance()
                val pool = threadManager.ensureSmallPool()
                pool?.executeTagged("onSend") {
                    val currentTime = System.currentTimeMillis()
                    // lastUpdateTimestamp starts at 0, so the first update always passes. An
                    // update 50 ms after an applied one is dropped unless forced, and one 150 ms
                    // after is applied. If ensureSmallPool returns null, progress is not reported.
                    if (forceShowProgress || abs(currentTime - lastUpdateTimestamp) > 100L) {
                        updateProgress(progress, forceShowProgress)
                        jobCallback?.onProgress(progress)
                        lastUpdateTimestamp = currentTime
                    }
                }
            }
        }
        sender = senderFactory.newSender()
        sender!!.notifier = notifier
        // Any exception thrown after the job was canceled is rethrown as JobCanceled, so onFailure
        // takes the cancel path instead of reporting an error.
        val result = try {
            CustomSenderHandler.instance.sendCustomMessage(msgModel, sender!!)
        } catch (e: Exception) {
            if (isCanceled) {
                throw JobCanceled()
            } else {
                throw e
            }
        }
        // The result is written back only when its messageText equals this job's local id, inside
        // a transaction.
        if (result != null && result.messageText == localMsgId) {
            database.runInTransaction {
                saveNewMessageWithId(
                    result!!
                )
            }
        }
        // The status is marked done and the task row deleted before the message is read again, so
        // onSuss gets the row as stored after these updates.
        markSent(msgModel, database)
        removeFromQueue()
        database.msgDao.getMsgByLocalId(localMsgId)?.let { msg ->
            jobCallback?.onSuss(msg)
        }
        WLog.log(TAG, "onSend end")
    }


    /**
     * Only a JobError flagged as a network error or server busy is retried; anything else goes
     * straight to onFailure.
     */
    override fun shouldRetry(exception: Exception): Boolean {
        @Suppress("LiftReturnOrAssignment")
        if (exception is JobError) {
            if (exception.isNetError || exception.isServerBusy) {
                return true
            }
        }
        return false
    }

    /**
     * Progress is dropped once canceled. Only messages flagged isEncrypted have their status row,
     * keyed by serverTime, updated and dispatched.
     */
    private fun updateProgress(progress: Int, force: Boolean) {
        if (isCanceled) {
            return
        }
        val messageModel: MsgEntity =
            database.msgDao.getMsgByLocalId(localMsgId) ?: return

        if (messageModel.isEncrypted) {
            database.msgStatusDao.updateProgress(messageModel.serverTime, progress)
            val statusModel = database.msgStatusDao.getById(messageModel.serverTime)
            if (statusModel != null) {
                SendStatusManager.getInstance().dispatchStatus(statusModel)
            }
        }
    }

    /**
     * Progress 100 with state 0 marks the send done; updateRetryStatus later leaves state-0 rows
     * untouched, so a finished send is not turned into a retry state.
     */
    private fun markSent(messageModel: MsgEntity, database: CoreDatabase) {
        val serverTime = messageModel.serverTime
        this.database.msgStatusDao.updateProgressAndStatus(serverTime, 100, 0)
        notifyChatUpdate(messageModel, database)
        val statusModel = this.database.msgStatusDao.getById(serverTime)
        SendStatusManager.getInstance().dispatchStatus(statusModel)
    }

    private fun removeFromQueue() {
        database.taskJobDao.deleteByTaskId(localMsgId)
    }

    /**
     * Does nothing if the message row is gone; otherwise the new row is keyed by the message's
     * serverTime with state 1.
     */
    private fun insertInitialStatus() {
        val messageModel: MsgEntity =
            database.msgDao.getMsgByLocalId(localMsgId) ?: return
        val statusModel = MsgStatusEntity()
        statusModel.msgSeq = messageModel.serverTime
        statusModel.deviceId = messageModel.senderUid
        statusModel.state = 1
        statusModel.updateTime = KIMMessageUtil.generateTimeBasedId()
        database.msgStatusDao.insert(statusModel)
        //先插入initial，待发送
        SendStatusManager.getInstance().dispatchStatus(statusModel)
    }

    /**
     * The stored row is overwritten only while it is still flagged isEncrypted.
     */
    private fun saveNewMessageWithId(
        newMessageModel: MsgEntity
    ) {
        val messageModel = database.msgDao.getMsgByLocalId(localMsgId)
        if (messageModel != null && messageModel.isEncrypted) {
            database.msgDao.updateMsg(newMessageModel)
        }
    }

    /**
     * markRetryStatus(false, ...) sets state 2. The error callback fires only when a status row
     * was actually changed.
     */
    private fun notifyError(errorInfo: CommonResult) {
        val statusModel = markRetryStatus(false, localMsgId)
        if (statusModel != null) {
            SendStatusManager.getInstance().dispatchStatus(statusModel)
            val jobCallback = this.jobCallback
            jobCallback?.onError(
                CommonResult(errorInfo.result, errorInfo.msg)
            )
        }
    }

    public override fun getFactoryKey(): String {
        return KEY
    }

    /**
     * A JobError's message is parsed as a JSON CommonResult. If that gives null or an empty
     * result, the raw text fills both fields; for example "timeout" becomes
     * CommonResult("timeout", "timeout"). A cancellation sets state 5 and deletes the task row.
     */
    override fun onFailure(error: Throwable) {
        if (isCanceledException(error)) {
            val statusModel = markRetryStatus(true, localMsgId)
            if (statusModel != null) {
                SendStatusManager.getInstance().dispatchStatus(statusModel)
                if (jobCallback != null) {
                    jobCallback?.onCancel()
                }
                removeFromQueue()
            }
        } else if (error is JobError) {
            val msg = error.message ?: "unknown"
            var errorInfo: CommonResult? = null
            if (!TextUtils.isEmpty(msg)) {
                errorInfo = KIMJsonUtil.fromJson(msg, CommonResult::class.java)
            }
            if (errorInfo == null || TextUtils.isEmpty(errorInfo.result)) {
                errorInfo = CommonResult(msg, msg)
            }
            notifyError(errorInfo)
        } else {
            val errorInfo = CommonResult.unknownError()
            notifyError(errorInfo)
        }
    }

    override fun serializeData(serializeDataBuild: Data.Builder) {
        // Only the local id is stored, under "message_id"; Factory reads the same key to rebuild
        // the job.
        serializeDataBuild.putString(KEY_LOCAL_ID, localMsgId)
    }

    @Suppress("UNUSED_VARIABLE")
    class Factory : Job.Factory<CustomizeSendJob> {
        override fun create(
            parameters: Job.Parameters,
            data: Data
        ): CustomizeSendJob {
            val localId = data.getString(KEY_LOCAL_ID)
            return CustomizeSendJob(localId, parameters)
        }
    }

    companion object {
        private const val KEY = "CustomizeSendJob"
        private const val TAG = "CustomizeSendJob"
        private const val KEY_LOCAL_ID = "message_id"
    }
}
