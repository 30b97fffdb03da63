/*
 * Holds one read-status report for a set of message ids in a single assumer and chat, and is run
 * by the ExposeManager dispatcher. run sends the ids through KIMCoreMsgSendDelegate. On success
 * they are recorded in ReadReportCache as reported; on a false result or an error they are stored
 * as pending and markFailed is called. Each failure blocks reruns until a per-task single-thread
 * scheduler re-enables retry after a growing delay, and the third failure makes the task INVALID.
 * Every state change wakes the dispatcher, and finished tasks return to a small pool through
 * recycle and obtain.
 */
package app.zaltefen

import androidx.collection.ArraySet
import androidx.core.util.Pools
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.remote.delegate.KIMCoreMsgSendDelegate
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.wlog.WLog
import java.util.Collections
import java.util.LinkedList
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

class ExposeReportTask(
    var assumerId: String, var chatId: String, var msgIds: Set<String>
) : Runnable {

    /**
     * Fixed at construction, so a pooled instance keeps its tag across reuses.
     */
    private val logTag = "ZalteFenReportTask#${hashCode()}"

    /**
     * Written in markFailed and read from the retry scheduler thread when logging.
     */
    private val failReasons = Collections.synchronizedList(LinkedList<String>())

    @Volatile
    var state: Int = STATE_PENDING
        private set

    @Volatile
    var failedCount = 0
        private set

    @Volatile
    private var canRetry = true //失败后需等待重试延时结束才可再次执行

    @Volatile
    private var retryExecutor: ScheduledThreadPoolExecutor? = null

    private fun markInvalid() {
        updateState(STATE_INVALID)
        shutdownExecutor()
        WLog.log(logTag, "invalid")
    }

    fun markMerging() {
        updateState(STATE_MERGING)
        WLog.log(logTag, "merging")
    }

    fun markPending() {
        updateState(STATE_PENDING)
        WLog.log(logTag, "pending")
    }

    fun markRunning() {
        updateState(STATE_RUNNING)
        val isRetry = failedCount > 0
        WLog.log(logTag, "running, isRetry:$isRetry")
    }

    fun markSuccess() {
        updateState(STATE_SUCCESS)
        WLog.log(logTag, "success")
    }

    fun recycle() {
        try {
            msgIds = emptySet()
            assumerId = ""
            chatId = ""
            updateState(STATE_PENDING)
            failedCount = 0
            failReasons.clear()
            canRetry = true
            shutdownExecutor()

            // If the pool already holds six tasks, release does not keep this one; the catch also
            // swallows the exception raised when the same instance is released twice.
            pool.release(this)
        } catch (ignored: Exception) {
        }
    }

    override fun run() {
        // Checks run in this order: runnable state with network, then the failure cap, then the
        // retry delay.
        if (!canRun()) return

        if (failedCount >= MAX_FAILED_COUNT) {
            WLog.log(logTag, "run, failedCount reached $MAX_FAILED_COUNT.")
            markInvalid()
            return
        }

        if (!canRetry) {
            WLog.log(logTag, "run, canRetryAfterFailure false.")
            return
        }
        markRunning()
        KIMCoreMsgSendDelegate.updateMsgReadStatus(assumerId, chatId, msgIds.toList(), object :
            IResultCallback<Boolean> {
            override fun onSuccess(b: Boolean?) {
                // A true result is the only success, and addReported also removes these ids from
                // the pending replay set.
                if (b == true) {
                    //记录已上报的消息
                    ReadReportCache.addReported(assumerId, chatId, msgIds)
                    markSuccess()
                    WLog.log(logTag, "[reportRead], reported msg read success! ${msgIds.joinToString(",")}")
                } else {
                    // Stored as pending so that an idle dispatcher can replay them through
                    // ReadReportCache.flushPending.
                    ReadReportCache.addPending(assumerId, chatId, msgIds)
                    markFailed("false")
                    WLog.log(logTag, "[reportRead], reported msg read failed! ${msgIds.joinToString(",")}")
                }
            }

            override fun onError(errorCode: ErrorCode) {
                //自动进入重放队列pending
                ReadReportCache.addPending(assumerId, chatId, msgIds)
                markFailed(errorCode.code)
                WLog.log(logTag, "[reportRead], reported msg read error=$errorCode! ${msgIds.joinToString(",")}")
            }
        })
    }

    private fun canRun() = (state == STATE_PENDING || state == STATE_FAILED) && WNetworkUtil.isNetworkAvailable()

    fun shutdownExecutor() {
        retryExecutor?.shutdown()
        retryExecutor = null
    }

    private fun ensureExecutor() {
        if (retryExecutor == null) {
            synchronized(this) {
                retryExecutor = ScheduledThreadPoolExecutor(1)
            }
        }
    }

    fun canMerge(from: ExposeReportTask): Boolean {
        val msgCount = from.msgIds.size + msgIds.size
        // Overlapping ids count twice, so 60 plus 39 ids pass while 60 plus 40 do not.
        return from.assumerId == assumerId && from.chatId == chatId && msgCount < 100
    }

    fun mergeFrom(from: ExposeReportTask) {
        if (!canMerge(from)) return
        // Set is a read-only interface, so the union goes into a new ArraySet.
        msgIds = ArraySet<String>(msgIds).also {
            it.addAll(from.msgIds)
        }
    }

    fun updateState(state: Int) {
        this.state = state
        // Every state change wakes the dispatcher so that it sweeps the task list again.
        ExposeManager.notifyConsume()
    }

    fun markFailed(lastFailedReason: String) {
        canRetry = false //当前失败，禁止再次执行
        // canRetry is cleared before this update wakes the dispatcher, so that pass sees the block
        // and run returns without resending.
        updateState(STATE_FAILED)
        ++failedCount
        failReasons.add(lastFailedReason)
        WLog.log(logTag, "failed, curr:$lastFailedReason, count:$failedCount, $failReasons")

        if (failedCount >= MAX_FAILED_COUNT) {
            markInvalid()
        } else {
            ensureExecutor()
            val scheduler = retryExecutor ?: return
            if (scheduler.isTerminating || scheduler.isTerminated || scheduler.isShutdown) {
                return
            }
            // The delay grows with failures: 3000 ms after the first and 6000 ms after the second,
            // while the third failure goes to markInvalid instead.
            scheduler.schedule(ReportRetryTask(scheduler, this), failedCount * 3_000L, TimeUnit.MILLISECONDS, )
        }
    }

    private class ReportRetryTask(
        private val executor: ScheduledThreadPoolExecutor, private val task: ExposeReportTask
    ) : Runnable {
        override fun run() {
            val isRemoved = executor.remove(this)
            // Lifts the block set in markFailed and wakes the dispatcher to run the task again.
            task.canRetry = true
            ExposeManager.notifyConsume()
            WLog.log(
                task.logTag,
                "failed#${hashCode()}, notify retry, remove:$isRemoved,count:${task.failedCount},${task.failReasons}"
            )
        }
    }

    class ExposeReportTaskFactory {
        fun obtain(
            assumerId: String, chatId: String, msgIds: Set<String>
        ): ExposeReportTask {
            // A pooled task was already reset by recycle, so only the three inputs are set.
            val task = pool.acquire()
            if (task != null) {
                task.chatId = chatId
                task.assumerId = assumerId
                task.msgIds = msgIds
                return task
            }
            return ExposeReportTask(assumerId, chatId, msgIds)
        }
    }

    companion object {
        val factory = ExposeReportTaskFactory()

        //<editor-fold desc="task state define">
        /**
         * 任务待执行
         */
        const val STATE_PENDING = 0

        /**
         * 任务执行中
         */
        const val STATE_RUNNING = 1

        /**
         * 任务执行成功
         */
        const val STATE_SUCCESS = 2

        /**
         * 任务执行失败，等待重试
         */
        const val STATE_FAILED = 3

        /**
         * 任务合并中标记
         */
        const val STATE_MERGING = 4

        /**
         * 任务无效，丢弃
         */
        const val STATE_INVALID = -1

        //</editor-fold>

        //最大执行错误次数，达到该值则判定任务无效
        private const val MAX_FAILED_COUNT = 3

        /**
         * Holds at most six idle tasks, and obtain builds a new instance when the pool is empty.
         */
        private val pool = Pools.SynchronizedPool<ExposeReportTask>(6)
    }
}
