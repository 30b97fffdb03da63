/*
 * Queues read-exposure reports as ExposeReportTask objects and runs them on one dispatcher thread
 * that parks between passes. addExposure drops ids that ReadReportCache already marks as reported
 * and chunks the rest. It then merges each chunk into a waiting task for the same assumer and
 * chat, or appends a new task. Each notifyConsume wakes the dispatcher to sweep the list under its
 * lock; it is sent on enqueue, on every task state change and when the network comes back. With an
 * empty list the dispatcher first asks ReadReportCache to replay failed ids.
 */
package app.zaltefen

import androidx.collection.ArraySet
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WChunkSplitter
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.wlog.WLog
import java.util.LinkedList
import java.util.concurrent.locks.LockSupport

object ExposeManager {

    private const val TAG = "KZalteFenManager"

    private val exposeTasks = LinkedList<ExposeReportTask>()

    private class ExposeDispatcher(name: String) : Thread(name) {

        override fun run() {
            while (true) {
                try {
                    // Only a Throwable that is not an Exception escapes this catch, which ends the
                    // thread and reaches the handler set in createAndStart.
                    dispatchOnce()
                } catch (e: Exception) {
                    WLog.log(TAG, "Dispatcher#run, error:${e.message}")
                }
            }
        }

        private fun dispatchOnce() {
            if (taskCount() == 0) {
                WLog.log(TAG, "onRun, no task, waiting.")
                // If flushPending handed replayed ids to addExposure, the loop runs again instead
                // of parking.
                if (!ReadReportCache.flushPending()) {
                    LockSupport.park()
                }
            } else {
                synchronized(exposeTasks) {
                    WLog.log(TAG, "onRun, start dispatching, count:${exposeTasks.size}.")
                    // The newest tasks are visited first, and removal goes through the iterator so
                    // the walk can continue.
                    val iterator = exposeTasks.descendingIterator()
                    while (iterator.hasNext()) {
                        val task = iterator.next()
                        // RUNNING and MERGING tasks fall into the empty branch and stay queued for
                        // a later pass.
                        when (task.state) {
                            ExposeReportTask.STATE_INVALID,
                            ExposeReportTask.STATE_SUCCESS -> {
                                iterator.remove()
                                WLog.log(TAG, "onRun, removed task:`${task.chatId}`, count:${exposeTasks.size}.")
                                // The task is recycled only after it leaves the list, since
                                // recycle resets it to PENDING with no ids and the next sweep
                                // would run it again.
                                task.recycle()
                            }

                            ExposeReportTask.STATE_FAILED,
                            ExposeReportTask.STATE_PENDING -> {
                                WLog.log(TAG, "onRun, run task:`${task.chatId}`, count:${exposeTasks.size}.")
                                // run rechecks state, network, failure cap and retry delay itself,
                                // so a FAILED task still waiting out its delay just returns.
                                task.run()
                            }

                            else -> {

                            }
                        }
                    }
                    WLog.log(TAG, "onRun, all task dispatched, waiting, count:${exposeTasks.size}.")
                }
                // Parks outside the lock; an unpark sent since the last wake-up leaves a permit,
                // so this park returns at once and no notification is lost.
                LockSupport.park()
            }
        }

        @Suppress("ClassName")
        class ExposeDispatcherFactory {

            fun createAndStart(): ExposeDispatcher {
                // Names count up from ZalteFenDispatcher#0, and one reboot creates #1.
                val name = "ZalteFenDispatcher#${dispatcherSeq++}"
                val dispatcher = ExposeDispatcher(name).also {
                    // A dispatcher thread that dies is replaced through onDispatcherDied.
                    it.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { t, e ->
                        onDispatcherDied(t, e)
                    }
                }
                dispatcher.start()

                return dispatcher
            }

            private fun onDispatcherDied(t: Thread, e: Throwable) {
                WLog.log(TAG, "Dispatcher was dead, reboot one:${t.name},${e.message}")
                // Later notifyConsume calls unpark this replacement, and queued tasks stay in the
                // list.
                dispatcher = factory.createAndStart()
                WLog.log(TAG, "Dispatcher reboot done:${dispatcher.name}")
            }
        }

        companion object {
            val factory = ExposeDispatcherFactory()
        }
    }

    private var dispatcherSeq = 0L

    /**
     * Starts when the object is first used; dispatcherSeq is declared above because initializers
     * run in textual order.
     */
    private var dispatcher = ExposeDispatcher.factory.createAndStart()

    @JvmStatic
    fun notifyConsume() {
        try {
            LockSupport.unpark(dispatcher)
        } catch (e: Exception) {
            WLog.log(TAG, "notifyConsume, error:${e.message}")
        }
    }

    @JvmStatic
    fun flushTasks() {
        synchronized(exposeTasks) {
            exposeTasks.iterator().also { iterator ->
                while (iterator.hasNext()) {
                    val task = iterator.next()
                    // Tasks are dropped without recycle; only their retry executors are shut down.
                    task.shutdownExecutor()
                    iterator.remove()
                }
            }
        }
        //丢弃已缓存的已读数据
        ReadReportCache.clear()
    }

    fun taskCount() = synchronized(exposeTasks) { exposeTasks.size }

    /**
     * 过滤已上报的消息，合并到已有任务或新建上报任务
     */
    @JvmStatic
    fun addExposure(
        assumerId: String, chatId: String, msgIds: Set<String>
    ) {
        ThreadManager.getInstance().diskIO().execute {
            val needReport = ArraySet<String>()
            for (msgId in msgIds) {
                if (!ReadReportCache.isReported(assumerId, chatId, msgId)) {
                    needReport.add(msgId)
                }
            }
            // A chunk of 100 ids never merges, because canMerge needs the combined count to stay
            // below 100.
            WChunkSplitter(100).split(needReport.toMutableList(), object : WChunkSplitter.Action<String>{
                override fun invoke(chunk: List<String>) {
                    WLog.log(TAG, "feed, count:${msgIds.size},needReport:${needReport.size},chunk:${chunk.size}")
                    //尝试去合并任务
                    val task = ExposeReportTask.factory.obtain(assumerId, chatId, chunk.toSet())
                    synchronized(exposeTasks) {
                        for (t in exposeTasks) {
                            // A merged FAILED task keeps its failure count and retry delay; only
                            // its state returns to PENDING.
                            if (t.canMerge(task) && (t.state == ExposeReportTask.STATE_PENDING ||
                                        t.state == ExposeReportTask.STATE_FAILED)) {
                                t.markMerging()
                                t.mergeFrom(task)
                                t.markPending()
                                task.recycle()
                                return
                            }
                        }
                        //添加新任务并唤醒分发线程
                        exposeTasks.offer(task)
                        notifyConsume()
                    }
                }
            })
        }
    }

    private val mNetworkChangedCallback = WNetworkUtil.NetworkStateChangedCallback { type ->
        if (WNetworkUtil.isNetworkAvailable()) notifyConsume()
    }

    /**
     * Placed after mNetworkChangedCallback so the callback is already set when it is registered.
     */
    init {
        WNetworkUtil.registerCallback(mNetworkChangedCallback)
    }
}
