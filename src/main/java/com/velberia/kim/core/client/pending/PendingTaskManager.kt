/*
 * Queues AbsPendingTask instances and runs them on a single background dispatcher thread that
 * parks until notifyConsume unparks it. enqueue either merges a new task into the oldest queued
 * task that accepts it or appends it, and then wakes the dispatcher. Connect statuses 2 and 3, and
 * every task state change, also wake the dispatcher. On each pass the dispatcher works only while
 * the service is authenticated and the queue is non-empty. It walks the queue newest-first under
 * the queue lock, drops finished tasks and runs waiting ones. taskQueue's monitor guards all queue
 * access, and a worker killed by an uncaught throwable is replaced.
 */
package com.velberia.kim.core.client.pending

import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.callback.OnConnectStatusListener
import com.velberia.kim.core.client.pending.tasks.AbsPendingTask
import com.velberia.kim.core.service.KIMService
import com.norvavio.woa.lib.wlog.WLog

import java.util.LinkedList
import java.util.concurrent.locks.LockSupport

import kotlin.jvm.JvmStatic

object PendingTaskManager {

    /**
     * Suffix for worker thread names. It is read and then incremented in startWorker, so the first
     * worker is PendingTaskWorker#0 and a replacement is #1.
     */
    private var workerSeq: Long = 0L

    private val taskQueue:LinkedList<AbsPendingTask> =  LinkedList()

    /**
     * This is the thread notifyConsume unparks. onWorkerDeath swaps in a new one.
     */
    private var dispatcher: Dispatcher? = null

    init {
        KIMCore.instance().addOnConnectStatusListener(null, object : OnConnectStatusListener {
            override fun change(status: Int) {
                // Only statuses 2 and 3 trigger a wake-up; all other values are ignored.
                if (status == 2 || status == 3) {
                    WLog.log("PendingTaskManager", "connect state changed:$status")
                    notifyConsume()
                            }
                        }
                    })

        dispatcher = Dispatcher.startWorker()
    }

    /**
     * unpark leaves a permit if the dispatcher is not parked, so a wake-up sent during a pass
     * makes the next park return at once. Several wake-ups collapse into one permit, and
     * LockSupport ignores a null thread.
     */
    @JvmStatic
    fun notifyConsume() {
        try {
            LockSupport.unpark(dispatcher)
        } catch (e: java.lang.Exception) {
            WLog.log("PendingTaskManager", "notifyConsume, error:" + e.message)
        }
    }

    /**
     * Shuts down each task's retry executor and empties the queue under the lock. The dispatcher
     * keeps running and simply finds zero tasks.
     */
    @JvmStatic
    fun drainTasks() {
        synchronized(taskQueue) {
            val it = taskQueue.iterator()
            while (it.hasNext()) {
                it.next().shutdownExecutor()
                it.remove()
            }
        }
    }


    private class Dispatcher : Thread {
        private constructor(name: String) : super(name) {}

        /**
         * The loop never exits. An Exception from one pass is logged and the loop continues, while
         * any other Throwable ends the thread and reaches the handler set in startWorker.
         */
        override fun run() {
            while (true) {
                try {
                    val queue = taskQueue
                    // While unauthenticated, the dispatcher parks without touching the queue. A
                    // spurious return from park just repeats this check.
                    if (!KIMService.getInstance().isAuthenticated) {
                        WLog.log("PendingTaskManager", "onRun, ws not connected, waiting, count:" + queue.size + ".")
                        LockSupport.park()
                    } else if (taskCount == 0) {
                        WLog.log("PendingTaskManager", "onRun, no task, waiting.")
                        LockSupport.park()
                    } else {
                        synchronized(taskQueue) {
                            WLog.log("PendingTaskManager", "onRun, start dispatching, count:" + queue.size + ".")

                            // 将队列任务都run执行一遍
                            val it = taskQueue.descendingIterator()
                            while (it.hasNext()) {
                                val task = it.next()
                                val state = task.getState()
                                if (state == AbsPendingTask.STATE_INVALID || state == AbsPendingTask.STATE_SUCCESS) {
                                    it.remove()
                                    WLog.log(
                                        "PendingTaskManager",
                                        "onRun, removed task:`" + task.getFunctionName() + "`, count:" + (queue.size) + "."
                                    )
                                } else if (state == AbsPendingTask.STATE_PENDING || state == AbsPendingTask.STATE_FAILED) {
                                    WLog.log(
                                        "PendingTaskManager",
                                        "onRun, run task:`" + task.getFunctionName() + "`, count:" + (queue.size) + "."
                                    )
                                    // run executes synchronously on this thread while taskQueue is
                                    // locked, so concurrent enqueue and drainTasks calls block
                                    // until the pass ends.
                                    task.run()
                                }
                            }
                            WLog.log(
                                "PendingTaskManager",
                                "onRun, all task dispatched, waiting, count:" + (queue.size) + "."
                            )
                        }
                        // Any setState during the pass unparked this same thread, so this park
                        // returns immediately and another pass follows. Example: a task moves from
                        // PENDING to RUNNING to SUCCESS in pass one, and pass two removes it.
                        LockSupport.park()
                    }
                } catch (e: Exception) {
                    WLog.log("PendingTaskManager", "Worker#run, error:" + e.message)
                }
            }
        }

        companion object {
            @JvmStatic
            fun startWorker(): Dispatcher {
                val seq = workerSeq
                workerSeq = workerSeq + 1

                val task = Dispatcher("PendingTaskWorker#" + seq)
                // Runs on the dying thread, after run has thrown something that is not an
                // Exception.
                task.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { thread, e ->
                    onWorkerDeath(
                        thread,
                        e
                    )
                }
                task.start()

                return task
            }

            private fun onWorkerDeath(thread: Thread, e: Throwable) {
                WLog.log(
                    "PendingTaskManager",
                    "PendingTaskWorker was dead, reboot one:" + thread.name + "," + e.message
                )
                // Until this assignment, notifyConsume targets the dead thread.
                dispatcher = startWorker()
                WLog.log("PendingTaskManager", "PendingTaskWorker reboot done:" + dispatcher!!.name)
            }
        }
    }

    /**
     * Takes the queue lock, so the dispatcher's empty check waits for an in-progress enqueue.
     */
    val taskCount: Int
        get() {
            synchronized(taskQueue) {
                return taskQueue.size
            }
        }


    /**
     * The merge scan runs from oldest to newest and the first task whose canMerge accepts wins.
     * Example: with queue [A "sync" PENDING, B "read"], a new PENDING "sync" task C goes into A
     * through onMerge and is never queued. A ends up PENDING again; if it was FAILED, its
     * failedCount is kept.
     */
    @JvmStatic
    fun <T : AbsPendingTask> enqueue(newTask: T) {

        WLog.log("PendingTaskManager", "enqueue, task:`" + newTask.getFunctionName() + "`")


        synchronized(taskQueue) {
            try {


                val queue = taskQueue
                // 在最老任务队列中找可合并的，遍历到最新
                var oldTask: AbsPendingTask? = null
                for (task in queue) {
                    // 以加锁状态判断是否可合并
                    if (task.canMerge(newTask)) {
                        oldTask = task
                        break
                    }
                }

                if (oldTask == null) {
                    // 没有可合并的
                    queue.offer(newTask)

                } else {
                    // 存在可合并的任务，合并到已有任务

                    oldTask!!.markMerging()
                    // The new task's data enters the existing task while the queue lock is still
                    // held, so the dispatcher cannot run A between markMerging and markPending.
                    oldTask!!.onMerge(newTask)
                    oldTask!!.markPending()
                }

            }catch (e:Exception){
                WLog.log("PendingTaskManager",
                    "enqueue, task:`" + newTask.getFunctionName() + "`, error:" + e.message
                )
            }
        }

        // Called even when the enqueue path logged an error.
        notifyConsume()

    }
}
