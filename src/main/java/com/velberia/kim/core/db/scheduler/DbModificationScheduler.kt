/*
 * Runs database modification work one task at a time on a single high-priority background thread,
 * with an urgent queue that is drained before the normal queue is touched. Each post wraps the
 * runnable in a pooled Task, increments that queue's counter, enqueues it and unparks the thread.
 * The thread polls, runs, times and logs each task, then recycles it and decrements the counter,
 * parking when both queues are empty. Posts made while the thread is not running go to a
 * disk-write pool instead.
 */
package com.velberia.kim.core.db.scheduler

import android.os.SystemClock
import android.util.Log
import androidx.core.util.Pools
import com.velberia.kim.core.utils.KIMThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog
import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.locks.LockSupport
import kotlin.math.max
import kotlin.math.min

/**
 * Being both the worker thread and an Executor lets it be passed wherever an Executor is expected;
 * execute is a normal-queue post with no tag.
 */
class DbModificationScheduler : Thread("core-db-scheduler"), Executor {
    /**
     * Both queues are guarded by synchronizing on the queue object itself, the same monitor used
     * in the posts, pollTask and clearQueues.
     */
    private val normalQueue = LinkedList<Task>()
    private val urgentQueue = LinkedList<Task>()

    /**
     * These pending counts feed only log lines; a count rises before its task is queued and falls
     * only after the task finishes, so the running task still counts in its own cost log.
     */
    private val normalCount = AtomicLong(0)
    private val urgentCount = AtomicLong(0)

    /**
     * Set only inside run, so before start, or before the new thread reaches run, backupIfNotAlive
     * sends every post to the backup pool.
     */
    @Volatile
    private var running = false

    init {
        // executeTimed catches task failures, so this handler runs only for a throwable escaping
        // the loop itself; clearing sInstance lets startInstance build and start a fresh thread
        // with empty queues.
        uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { thread, tr ->
            WLog.log(
                TAG,
                "thread(${thread.name}#${thread.id}) crashed: ${Log.getStackTraceString(tr)}"
            )
            // 线程崩溃，标记instance为null
            sInstance = null
            WLog.log(TAG, "try restart.")
            startInstance()
        }
    }

    override fun run() {
        running = true
        WLog.log(TAG, "run, started.")
        // If a post's unpark lands between an empty poll and park, the saved permit makes park
        // return at once, so no wakeup is lost; spurious wakeups just re-poll, and an interrupt
        // wakes park and ends the loop.
        while (!isInterrupted) {
            // 先执行紧急队列
            val urgentTask = pollTask(urgentQueue)
            if (urgentTask?.runnable != null) {
                executeTimed(urgentTask.runnable!!, urgentTask.tag)
                Task.recycle(urgentTask)
                urgentCount.decrementAndGet()
                continue
            }

            // 再执行普通队列
            val normalTask = pollTask(normalQueue)
            if (normalTask?.runnable != null) {
                executeTimed(normalTask.runnable!!, normalTask.tag)
                Task.recycle(normalTask)
                normalCount.decrementAndGet()
                continue
            }

            // 只有无任务时才开始阻塞等待
            LockSupport.park()
        }
        WLog.log(TAG, "run, terminated.")
        running = false
    }

    override fun execute(command: Runnable) {
        postTask(command)
    }

    fun postTask(runnable: Runnable) {
        post(null, runnable)
    }

    /**
     * 普通队列，追加表。使用[postAwait]阻塞时，需要注意DB任务量导致等待，可能会有死锁问题
     */
    fun post(tag: String?, runnable: Runnable) {
        // On fallback the runnable never enters a queue or a counter.
        if (backupIfNotAlive(runnable)) {
            return
        }
        normalCount.incrementAndGet()
        logPost("post", tag, runnable)
        synchronized(normalQueue) {
            normalQueue.offer(Task.obtain(tag, runnable))
        }
        LockSupport.unpark(this)
    }


    /**
     * 紧急表，追加表。使用[postToUrgentQueueAwait]阻塞时，需要注意DB任务量导致等待，可能会有死锁问题
     */
    fun postToUrgentQueue(tag: String?, runnable: Runnable) {
        if (backupIfNotAlive(runnable)) {
            return
        }
        urgentCount.incrementAndGet()
        logPost("postToUrgentQueue", tag, runnable)
        synchronized(urgentQueue) {
            urgentQueue.offer(Task.obtain(tag, runnable))
        }
        LockSupport.unpark(this)
    }

    /**
     * 紧急表，追加头表。使用[postAtFrontOfUrgentQueueAwait]阻塞时，需要注意DB任务量导致等待，可能会有死锁问题
     */
    fun postAtFrontOfUrgentQueue(tag: String?, runnable: Runnable) {
        if (backupIfNotAlive(runnable)) {
            return
        }
        urgentCount.incrementAndGet()
        logPost("postAtFrontOfUrgentQueue", tag, runnable)
        synchronized(urgentQueue) {
            // offerFirst places this task ahead of every waiting urgent task, so two front posts A
            // then B run B first.
            urgentQueue.offerFirst(Task.obtain(tag, runnable))
        }
        LockSupport.unpark(this)
    }

    /**
     * 普通队列，阻塞一直等到[runnable]，执行完成
     */
    fun postAwait(tag: String?, runnable: Runnable) {
        // countDown sits in finally, so the caller is released even if runnable throws; on
        // backup-pool fallback the same wrapper runs there and still releases the caller.
        awaitTask {
            post(tag) {
                try {
                    runnable.run()
                } finally {
                    it.countDown()
                }
            }
        }
    }

    /**
     * 紧急队列，追加表，阻塞一直等到[runnable]执行完成
     */
    fun postToUrgentQueueAwait(tag: String?, runnable: Runnable) {
        awaitTask {
            postToUrgentQueue(tag) {
                try {
                    runnable.run()
                } finally {
                    it.countDown()
                }
            }
        }
    }

    /**
     * 紧急队列，追加头表，阻塞一直等到[runnable]执行完成
     */
    fun postAtFrontOfUrgentQueueAwait(tag: String?, runnable: Runnable) {
        awaitTask {
            postAtFrontOfUrgentQueue(tag) {
                try {
                    runnable.run()
                } finally {
                    it.countDown()
                }
            }
        }
    }

    private fun logPost(funcName: String, tag: String?, runnable: Runnable) {
        // The counter was already incremented, so the first normal post on an idle scheduler logs
        // remain:1, 0.
        WLog.log(
            TAG,
            "$funcName ${tag ?: "task@${runnable.hashCode()}"}, remain:${normalCount.get()}, ${urgentCount.get()}"
        )
    }

    private fun awaitTask(function: (countDownLatch: CountDownLatch) -> Unit) {
        val countDownLatch = CountDownLatch(1)
        function(countDownLatch)
        try {
            // An interrupt while waiting is swallowed and the caller returns even though the task
            // may still be pending.
            countDownLatch.await()
        } catch (exception: Exception) {
            // 等待被打断
        }
    }

    /**
     * Pending tasks are dropped without running and are not returned to the pool; a task already
     * executing keeps running.
     */
    private fun clearQueues() {
        WLog.log(TAG, "clear, start.")
        synchronized(normalQueue) {
            normalQueue.clear()
        }
        synchronized(urgentQueue) {
            urgentQueue.clear()
        }
        normalCount.set(0)
        urgentCount.set(0)
        WLog.log(TAG, "clear, end.")
    }

    private fun pollTask(queue: Queue<Task>): Task? {
        var task: Task?
        synchronized(queue) {
            task = queue.poll()
        }
        return task
    }

    /**
     * 检测调度线程是否还能执行任务，不能时转交给备用线程池执行
     * @return true 调度线程未运行或已退出，false 调度线程正常运行
     */
    private fun backupIfNotAlive(runnable: Runnable): Boolean {
        // Both flags are checked because running is false until run starts, while isAlive is false
        // after the thread ends.
        if (!running || !isAlive) {
            WLog.log(
                TAG,
                "backupIfThreadNotAlive($running, $isAlive), thread is not alive, post out."
            )
            KIMThreadManager.getInstance().ensureDiskWritePool()?.executeTagged(
                "backupIfThreadNotAlive",
                runnable
            )
            return true
        } else {
            return false
        }
    }

    /**
     * 计算耗时，并打印
     * @param [runnable] 任务
     * @param [tag] 在log中打印的标签
     */
    private fun executeTimed(runnable: Runnable, tag: String?) {
        // uptimeMillis is monotonic, so the duration is unaffected by wall-clock changes.
        val startTime = SystemClock.uptimeMillis()
        val mTag = tag ?: "task@${runnable.hashCode()}"
        try {
            runnable.run()
        } catch (throwable: Throwable) {
            WLog.log(TAG, "$mTag execute failed: ${Log.getStackTraceString(throwable)}")
        } finally {
            val duration = SystemClock.uptimeMillis() - startTime
            // In release builds, a 73 ms task is logged and a 20 ms task is not; debug builds log
            // every task.
            if (WAppRuntime.isDebugable()) {
                // debug包无论如何都打印耗时
                WLog.log(
                    TAG,
                    "$mTag cost ${duration}ms, remain:${normalCount.get()}, ${urgentCount.get()}."
                )
            } else if (duration > 50) {
                // release包仅在耗时操作时打印耗时
                WLog.log(
                    TAG,
                    "$mTag cost ${duration}ms, remain:${normalCount.get()}, ${urgentCount.get()}."
                )
            }
        }
    }

    companion object {
        private const val TAG = "DbModificationScheduler"

        @Volatile
        private var sInstance: DbModificationScheduler? = null

        @JvmStatic
        fun startInstance() {
            try {
                // start throws if this instance was already started, so a repeated call is logged
                // rather than fatal.
                getInstance().start()
            } catch (e: Exception) {
                WLog.log(TAG, "init, start failed: ${e.message}")
            }
        }

        /**
         * 此方法保证一定返回一个实例
         */
        @JvmStatic
        fun getInstance(): DbModificationScheduler {
            // Double-checked locking on the volatile field creates at most one instance even under
            // concurrent first calls.
            if (sInstance == null) {
                synchronized(this) {
                    if (sInstance == null) {
                        sInstance = DbModificationScheduler()
                        // Priority is set before start, so the thread runs at maximum priority
                        // from its first task.
                        sInstance!!.priority = Thread.MAX_PRIORITY
                        WLog.log(TAG, "instance done.")
                    }
                }
            }
            return sInstance!!
        }

        @JvmStatic
        fun clearInstance() {
            getInstance().clearQueues()
        }
    }

    /**
     * Reusing Task objects avoids allocating a wrapper per post; the pool keeps at most 10
     * released tasks, and obtain allocates a new one when it is empty.
     */
    private class Task(@JvmField var tag: String?, @JvmField var runnable: Runnable?) {
        companion object {
            private val taskPool: Pools.Pool<Task> by lazy { Pools.SynchronizedPool(10) }

            @Volatile
            private var poolSize = 10

            @JvmStatic
            fun obtain(tag: String?, runnable: Runnable?): Task {
                val obtain = taskPool.acquire()
                if (obtain != null) {
                    // poolSize is only a logged estimate kept within 0 to 10, not the pool's real
                    // content.
                    poolSize = max(poolSize - 1, 0)
                    obtain.runnable = runnable
                    obtain.tag = tag
                }
                WLog.debugLog(TAG, "obtain taskPool:$poolSize")
                return obtain ?: Task(tag, runnable)
            }

            @JvmStatic
            fun recycle(task: Task) {
                // Clearing references stops a pooled Task from keeping a finished runnable and its
                // captures reachable.
                task.runnable = null
                task.tag = null
                taskPool.release(task)
                poolSize = min(poolSize + 1, 10)
                WLog.debugLog(TAG, "recycle taskPool:$poolSize")
            }
        }
    }
}
