/*
 * Base for push send jobs, giving subclasses shared steps: a retry check that can skip an
 * already-sent message, a refresh of the related chat, a move of the status row into a retry state
 * on failure, and the default job parameters. markRetryStatus runs updateRetryStatus in one
 * transaction, which writes the new state and then notifies the chat. State 0 is treated as
 * finished and is never overwritten here.
 */
package com.velberia.kim.core.jobs.send

import com.velberia.kim.core.KIMDependencies
import com.velberia.kim.core.db.CoreDatabase
import com.velberia.kim.core.db.entity.MsgEntity
import com.velberia.kim.core.db.entity.MsgStatusEntity
import com.velberia.kim.core.model.KIMChat
import com.norvavio.woa.lib.jobmanager.Data
import com.norvavio.woa.lib.jobmanager.Job
import com.norvavio.woa.lib.wlog.WLog
import java.util.concurrent.TimeUnit

abstract class PushSendJob : SendJob {
    protected constructor(parameters: Job.Parameters, data: Data) : super(parameters, data)
    protected constructor(parameters: Job.Parameters) : super(parameters)

    /**
     * This applies only on a retry and only when messageText, senderUid and content are all
     * non-null. If isLocalMsgSendAlreadyMet returns false, the message is reported to jobCallback
     * as a success with isEncrypted cleared. It then returns true so the caller can stop; in every
     * other case it returns false.
     */
    fun skipIfAlreadySent(msgEntity: MsgEntity): Boolean {
        val cid = msgEntity.messageText
        val replyToSid = msgEntity.senderUid
        val text = msgEntity.content
        if (isOnRetry && replyToSid != null && text != null && cid != null) {
            if (!isLocalMsgSendAlreadyMet(replyToSid,text, cid)) {
                WLog.log("PushTextSendJob", "checkIfMsgSendAlreadyWhenRetry, checkIfMetRetryConstraint is not met, return. cid: $cid")
                if (jobCallback != null) {
                    msgEntity.isEncrypted = false
                    jobCallback?.onSuss(msgEntity)
                }
                return true
            }
        }
        WLog.log(
            TAG,
            "checkIfMsgSendAlreadyWhenRetry need retry, isOnRetry(): $isOnRetry cid: $cid",
        )
        return false
    }

    /**
     * Returns quietly when senderUid is empty or no chat row matches senderName and senderUid;
     * otherwise it pushes that one chat to the chat store.
     */
    protected fun notifyChatUpdate(messageModel: MsgEntity, database: CoreDatabase) {
        val senderUid = messageModel.senderUid
        if (senderUid.isNullOrEmpty()) {
            return
        }
        val chatModel = database.chatDao.getChatModel(messageModel.senderName, senderUid)
        if (chatModel == null) {
            return
        }
        KIMDependencies.getChatRepository().chatStore.updateChats(KIMChat.fromModels(listOf(chatModel)))
    }

    /**
     * Returns null when nothing was changed, and callers then skip dispatching and callbacks.
     */
    protected fun markRetryStatus(isMetConstraint: Boolean, localMsgId: String): MsgStatusEntity? {
        val database = CoreDatabase.getInstance(KIMDependencies.getApplication())
        val status = database.runInTransaction<MsgStatusEntity?> {
            updateRetryStatus(
                database,
                localMsgId,
                isMetConstraint,
                this
            )
        }
        return status
    }

    companion object {

        /**
         * Sets progress to -1 with state 5 when isMetConstraint is true, or state 2 when it is
         * false. Messages not flagged isEncrypted and status rows already in state 0 are left
         * alone.
         */
        private fun updateRetryStatus(database: CoreDatabase, localMsgId: String, isMetConstraint: Boolean, pushSendJob: PushSendJob): MsgStatusEntity? {
            val messageModel = database.msgDao.getMsgByLocalId(localMsgId) ?: return null
            if(!messageModel.isEncrypted){
                return null
            }
            val statusModel = database.msgStatusDao.getById(messageModel.serverTime)
            if(statusModel!!.state == 0){
                return null
            }
            val state = if(isMetConstraint) 5 else 2
            database.msgStatusDao.updateProgressAndStatus(messageModel.serverTime, -1, state)
            pushSendJob.notifyChatUpdate(messageModel, database)
            return database.msgStatusDao.getById(messageModel.serverTime)
        }

        private const val TAG = "PushSendJob"

        /**
         * Each job waits for the "RetryWhenWsConnectedConstraint" constraint, lives at most one
         * day and gets up to five attempts.
         */
        @JvmStatic
        protected fun defaultParameters(): Job.Parameters {
            return Job.Parameters.Builder()
                .addConstraint("RetryWhenWsConnectedConstraint")
                .setLifespan(TimeUnit.DAYS.toMillis(1))
                .setMaxAttempts(5)
                .build()
        }
    }
}
