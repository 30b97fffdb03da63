/*
 * Runs message-block node check tasks on a fixed pool of background consumer threads fed from two
 * task stacks, one for high priority and one for low. Callers queue work with addTaskBySeq or
 * addTaskByMsgEntitys, which route by priority; start2 and stop move the shared status between
 * idle, starting, running and stopping. Constructing a manager registers a foreground observer
 * that refreshes the box list and the cached forceFlashVersion. The constructor also records the
 * app version name and stamps a local flush time when it changes. serverTime then prefers the
 * server's sysTs over the device clock.
 */
package com.velberia.kim.core.repository.msgsync

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.velberia.kim.core.KIMDependencies
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.core.db.entity.MsgEntity
import com.velberia.kim.core.service.http.KIMRequestService
import com.velberia.kim.core.service.model.ForceFlashVersion
import com.velberia.kim.core.utils.KIMExpUtil
import com.velberia.kim.core.utils.KIMJsonUtil
import com.velberia.kim.core.utils.KIMThreadManager
import com.velberia.kim.core.utils.concurrent.MarkableThreadPoolExecutor
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.locks.ReentrantLock

class MsgBlockNodeCheckTaskManager {
    /**
     * Tasks with priority above zero land here; the other stack takes everything else, and each
     * stack has its own consumer threads.
     */
    private val highStackTasks: MsgBlockNodeCheckTaskStack = MsgBlockNodeCheckTaskStack(50)
    private val lowStackTasks: MsgBlockNodeCheckTaskStack = MsgBlockNodeCheckTaskStack(50)
    private val lock = ReentrantLock()
    /**
     * A single thread runs the start requests one after another, so two start2 calls never start
     * consumers at the same time.
     */
    private val startManagerExecutor: MarkableThreadPoolExecutor =
        KIMThreadManager.getInstance().newSingleThreadPool("MsgBlockNodeCheckTaskManager-StartManager")

    /**
     * Plain integer codes for the manager's status field; they are compared only by equality.
     */
    class JobRunnerStatus {
        companion object {
            val idle: Int
                get() = 0

            val stopping: Int
                get() = 1

            val starting: Int
                get() = 2

            val running: Int
                get() = 3
        }
    }

    /**
     * Volatile because start2 and stop write it on the caller's thread while startConsumers writes
     * it on the start executor thread.
     */
    @Volatile
    private var status = JobRunnerStatus.idle
    //先卡高后卡低 ,总数最多6
    private var highStackThreadCount = 4
    private var lowStackThreadCount = 2


    /**
     * A worker thread bound to one stack; it runs popped tasks one at a time until pop returns
     * null or the thread is interrupted.
     */
    class Consumer(private val stack: MsgBlockNodeCheckTaskStack, private val threadName: String) :
        Thread() {
        override fun run() {
            startedThreadIds.add(this)
            WLog.log("MsgBlockNodeCheckTaskManager", "$threadName Start id:$id")
            while (!isInterrupted) {
                try {
                    // A null from pop is the only normal way out of the loop.
                    val r = stack.pop() ?: break
                    r.run()
                    WLog.debugLog("MsgBlockNodeCheckTaskManager", "$threadName task finish thread id:$id")
                } catch (e: Exception) {
                    WLog.log(
                        "MsgBlockNodeCheckTaskManager",
                        "Consumer task error thread id:$id" + KIMExpUtil.getStackTraceString(e)
                    )
                }
            }
            WLog.log("MsgBlockNodeCheckTaskManager", "$threadName Stop id:$id")
            // Removal runs only after the loop ends; an uncaught Throwable that is not an
            // Exception would skip it and leave the entry behind.
            startedThreadIds.remove(this)
        }

        override fun toString(): String {
            return "$threadName:$id:$state"
        }
    }

    companion object {
        /**
         * Lives in the companion, so it holds live consumers of every manager instance and is read
         * only for logging.
         */
        val startedThreadIds = CopyOnWriteArrayList<Consumer>()

        @JvmStatic
        var forceFlashVersion: ForceFlashVersion? = null
            private set

        /**
         * Each call starts a fresh set of threads (4 high, then 2 low) and marks running only
         * after all of them have been started.
         */
        private fun startConsumers(manager: MsgBlockNodeCheckTaskManager) {
            run {
                var i = 0
                while (i < manager.highStackThreadCount) {
                    Consumer(manager.highStackTasks, "highStackTaskConsumer-$i").start()
                    i++
                }
            }
            var i = 0
            while (i < manager.lowStackThreadCount) {
                Consumer(manager.lowStackTasks, "lowStackTaskConsumer-$i").start()
                i++
            }
            manager.status = JobRunnerStatus.running
            WLog.log("MsgBlockNodeCheckTaskManager", "consumer thread start finish")
        }

        private fun observeAppStatus() {
            // ProcessLifecycleOwner observers must be added on the main thread, which is why
            // observeAppStatusAsync posts this to the main executor.
            ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onStart(owner: LifecycleOwner) {
                    WLog.log("MsgBlockNodeCheckTaskManager", "AppLifecycleObserver onForeground")
                    // The network work runs on the cached pool so the main thread never blocks on
                    // it.
                    KIMThreadManager.getInstance().cachedThreadExecutor?.execute {
                        KIMDependencies.getChatRepository().syncBoxList("")
                        val tempVersion = KIMRequestService.getInstance().forceFlashVersion
                        // A null fetch keeps the previous value, so serverTime falls back to the
                        // device clock only if no version has ever been fetched.
                        if (tempVersion != null) {
                            forceFlashVersion = tempVersion
                            WLog.debugLog(
                                "MsgBlockNodeCheckTaskManager",
                                "mAppStatusCallback forceFlashVersion " + KIMJsonUtil.toJson(forceFlashVersion)
                            )
                        }
                    }
                }

                override fun onStop(owner: LifecycleOwner) {
                    WLog.log("MsgBlockNodeCheckTaskManager", "AppLifecycleObserver onBackground")
                }
            })
        }

        private fun observeAppStatusAsync() {
            KIMThreadManager.getInstance().mainExecutor?.execute(::observeAppStatus)
        }

        /**
         * Runs the task on the calling thread and logs any Exception, so a failed start does not
         * surface on the executor.
         */
        private fun runOnExecutor(r: Runnable) {
            try {
                r.run()
            } catch (e: Exception) {
                WLog.log(
                    "MsgBlockNodeCheckTaskManager",
                    "runOnExecutor err:" + KIMExpUtil.getStackTraceString(e)
                )
            }
        }
    }

    init {
        WLog.log("MsgBlockNodeCheckTaskManager", "MsgBlockNodeCheckTaskManager constructor")
        // Each new manager adds one more lifecycle observer.
        observeAppStatusAsync()
        var currentAppVersionName = WAppRuntime.getApkVersionName()
        if (currentAppVersionName == null) {
            currentAppVersionName = ""
        }
        val lastAppVersionName: CharSequence? = KIMLoginDataCache.getLastAppVersionName()
        // A stored value of null or empty, or any mismatch, rewrites the stored name; e.g. "1.2"
        // stored with "1.3" running stores "1.3".
        if (lastAppVersionName == null || lastAppVersionName.isEmpty() || lastAppVersionName != currentAppVersionName) {
            KIMLoginDataCache.setLastAppVersionName(currentAppVersionName)
        }
        // 版本变化时记录本地刷新时间
        if (lastAppVersionName != currentAppVersionName) {
            // Stored in seconds, like serverTime.
            KIMLoginDataCache.setLocalFlushTs(System.currentTimeMillis() / 1000)
        }
    }

    val isIdle: Boolean
        get() = status == JobRunnerStatus.idle

    val isStopping: Boolean
        get() = status == JobRunnerStatus.stopping

    /**
     * Returns at once with the status set to starting; it becomes running only when startConsumers
     * runs on the start executor.
     */
    fun start2() {
        WLog.log("MsgBlockNodeCheckTaskManager", "start startedThreadIds:$startedThreadIds")
        status = JobRunnerStatus.starting
        executeOnStartManager(Runnable { startConsumers(this@MsgBlockNodeCheckTaskManager) })
    }

    /**
     * Only stops the stacks under the lock and never interrupts threads; the status goes back to
     * idle in finally even if a stack's stop throws.
     */
    fun stop() {
        WLog.log("MsgBlockNodeCheckTaskManager", "stop startedThreadIds:$startedThreadIds")
        status = JobRunnerStatus.stopping
        lock.lock()
        try {
            highStackTasks.stop()
            lowStackTasks.stop()
        } catch (e: Exception) {
            WLog.log("MsgBlockNodeCheckTaskManager", KIMExpUtil.getStackTraceString(e))
        } finally {
            lock.unlock()
            status = JobRunnerStatus.idle
        }
    }

    /**
     * Scans fileSize as the sequence value; an empty list yields Long.MAX_VALUE.
     */
    private fun minSeq(entitys: List<MsgEntity>): Long {
        var min = Long.MAX_VALUE
        for (entity in entitys) {
            if (entity.fileSize < min) {
                min = entity.fileSize
            }
        }
        return min
    }

    /**
     * Seconds either way: sysTs when a version with sysTs was fetched, otherwise the device time
     * divided by 1000.
     */
    val serverTime: Long
        get() = if (forceFlashVersion == null) {
            System.currentTimeMillis() / 1000
        } else if (forceFlashVersion!!.sysTs == null) {
            System.currentTimeMillis() / 1000
        } else {
            forceFlashVersion!!.sysTs!!
        }

    /**
     * Builds a runner that pages from startPos in the given direction; the task only runs once
     * start2 has consumers popping the stack.
     */
    fun addTaskBySeq(
        assumerId: String,
        chatId: String,
        pageSize: Int,
        startPos: Long,
        asc: Boolean,
        priority: Int,
        listener: MsgNodeCheckTaskListener
    ) {
        val r = MsgBlockNodeCheckTaskRunner.createFromPos(
            assumerId,
            chatId,
            pageSize,
            startPos,
            asc,
            listener
        )
        WLog.log("MsgBlockNodeCheckTaskManager", "addTask by seq startedThreadIds:$startedThreadIds")
        if (priority > 0) {
            highStackTasks.put(r)
        } else {
            lowStackTasks.put(r)
        }
    }

    private fun executeOnStartManager(r: Runnable) {
        startManagerExecutor.execute { runOnExecutor(r) }
    }

    /**
     * Only entities with a positive editTime become the task's anchors; if none remain, the call
     * becomes a sequence task.
     */
    fun addTaskByMsgEntitys(
        assumerId: String,
        chatId: String,
        msgEntitys: List<MsgEntity>,
        pageSize: Int,
        updateRight: Boolean,
        priority: Int,
        asc: Boolean,
        listener: MsgNodeCheckTaskListener
    ) {
        val filterMsgEntity: MutableList<MsgEntity> = ArrayList()
        for (msgEntity in msgEntitys) {
            if (msgEntity.editTime > 0) {
                filterMsgEntity.add(msgEntity)
            }
        }
        if (filterMsgEntity.isEmpty()) {
            WLog.log("MsgBlockNodeCheckTaskManager", "addTask filterMsgEntity is empty, turn to use seq")
            // The start position comes from all input entities, not the filtered ones; e.g.
            // fileSize 10 and 7 give 7 when asc and 10 otherwise.
            addTaskBySeq(
                assumerId,
                chatId,
                pageSize,
                if (asc) minSeq(msgEntitys) else maxSeq(msgEntitys),
                asc,
                priority,
                listener
            )
            return
        }
        WLog.debugLog("MsgBlockNodeCheckTaskManager", "addTask:$chatId")
        val r = MsgBlockNodeCheckTaskRunner.create(
            assumerId,
            chatId,
            filterMsgEntity,
            pageSize,
            updateRight,
            asc,
            listener
        )
        WLog.log("MsgBlockNodeCheckTaskManager", "addTask by msgEntitys startedThreadIds:$startedThreadIds")
        if (priority > 0) {
            highStackTasks.put(r)
        } else {
            lowStackTasks.put(r)
        }
    }

    /**
     * Starts at -1, so an empty list yields -1 as the start position.
     */
    private fun maxSeq(entitys: List<MsgEntity>): Long {
        var max: Long = -1
        for (entity in entitys) {
            if (entity.fileSize > max) {
                max = entity.fileSize
            }
        }
        return max
    }
}
