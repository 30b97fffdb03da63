/*
 * Limits how many KDWorkTask objects run at once. Each shared queue admits up to a fixed count of
 * running tasks, ten or one for syncQueue, and keeps the rest in an unbounded FIFO. When a running
 * task reports through next, the oldest waiting task starts. Listeners hear when every task has
 * finished or when cancelAll clears both queues.
 */
package cn.norvavio.sdklib.basicability.queue

import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingQueue

class KDWorkTaskQueue private constructor(val maxTaskCount: Int) {

    interface Listener {
        fun allTaskCancel()
        fun allTaskFinish()
    }

    companion object {

        private const val MAX_TASK_COUNT = 10

        val IOQueue: KDWorkTaskQueue
            get() = IOHolder.holder

        val networkQueue: KDWorkTaskQueue
            get() = NetHolder.holder

        val downloadQueue: KDWorkTaskQueue
            get() = DownloadHolder.holder

        val syncQueue: KDWorkTaskQueue
            get() = SyncHolder.holder
    }

    private val waitQueue: LinkedBlockingQueue<KDWorkTask> by lazy {
        return@lazy LinkedBlockingQueue<KDWorkTask>()
    }

    /**
     * Its capacity is the concurrency limit, so offer fails once maxTaskCount tasks are running.
     */
    private val workQueue: ArrayBlockingQueue<KDWorkTask> by lazy {
        return@lazy ArrayBlockingQueue<KDWorkTask>(maxTaskCount)
    }

    private val listeners = CopyOnWriteArrayList<Listener>()

    fun addListener(listener: Listener?) {
        if (listener == null) {
            return
        }
        listeners.add(listener)
    }

    fun removeListener(listener: Listener?) {
        if (listener == null) {
            return
        }
        listeners.remove(listener)
    }

    @Synchronized
    fun containsTask(taskId: String?): Boolean {
        if (taskId.isNullOrEmpty()) {
            return false
        }
        // An id counts as present whether its task is running or waiting. Null or empty ids never
        // match.
        return workQueue.any { it.id == taskId } || waitQueue.any { it.id == taskId }
    }

    @Synchronized
    fun addWorkTask(workTask: KDWorkTask) {
        workTask.bindQueue(this)
        // Example with maxTaskCount 1: the first task starts at once, and a second waits in
        // waitQueue until the first calls next.
        if (workQueue.offer(workTask)) {
            workTask.startWork()
        } else {
            waitQueue.offer(workTask)
        }
    }

    fun cancelTask(workTask: KDWorkTask, executeNext: Boolean = false) {
        workTask.cancel(executeNext)
        workQueue.remove(workTask)
        waitQueue.remove(workTask)
    }

    @Synchronized
    fun next(currentTask: KDWorkTask) {
        // Removing first frees the slot so the promoted task's offer in addWorkTask succeeds. The
        // monitor is reentrant, so that nested synchronized call is allowed.
        workQueue.remove(currentTask)
        val task = waitQueue.poll()
        if (task == null) {
            // allTaskFinish fires only when nothing waits and nothing else is running.
            if (workQueue.isEmpty()) {
                for (listener in listeners) {
                    listener.allTaskFinish()
                }
            }
        } else {
            addWorkTask(task)
        }
    }

    fun cancelAll() {
        workQueue.forEach {
            // cancel(false) itself never calls endWork, so no waiting task is promoted while the
            // queues are cleared.
            it.cancel(false)
        }
        workQueue.clear()
        waitQueue.forEach {
            it.cancel(false)
        }
        waitQueue.clear()
        listeners.forEach { it.allTaskCancel() }
    }

    private object IOHolder {
        val holder = KDWorkTaskQueue(MAX_TASK_COUNT)
    }

    private object NetHolder {
        val holder = KDWorkTaskQueue(MAX_TASK_COUNT)
    }

    private object DownloadHolder {
        val holder = KDWorkTaskQueue(MAX_TASK_COUNT)
    }

    private object SyncHolder {
        val holder = KDWorkTaskQueue(1)
    }
}
