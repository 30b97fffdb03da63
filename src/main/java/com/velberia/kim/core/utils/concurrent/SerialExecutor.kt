/*
 * Runs submitted runnables one at a time, in order, on an underlying executor. Each task is
 * wrapped so that when it finishes, even by throwing, it logs its duration and schedules the next
 * queued task. The active field holds the current wrapper and is null when idle, which tells a new
 * submission to start the chain.
 */
package com.velberia.kim.core.utils.concurrent

import android.os.SystemClock
import com.norvavio.woa.lib.wlog.WLog
import java.util.ArrayDeque
import java.util.Queue
import java.util.concurrent.Executor

/**
 * 线程安全的串行执行器
 */
class SerialExecutor(private val executor: Executor) : Executor {

    private val tag = "SerialExecutor"
    private val tasks: Queue<Runnable> = ArrayDeque()
    private var active: Runnable? = null

    @Synchronized
    private fun scheduleNext() {
        // Polling sets active to the next wrapper, or to null when the queue is empty, marking the
        // executor idle.
        if (tasks.poll().also { active = it } != null) {
            executor.execute(active)
        }
    }

    @Synchronized
    fun executeTagged(tag: String, r: Runnable) {
        WLog.log(this.tag, "execute#$tag, left ${pendingCount()} tasks.")
        tasks.offer(Runnable {
            val key = SystemClock.uptimeMillis()
            try {
                r.run()
            } catch (e: Throwable) {
                e.printStackTrace()
            } finally {
                WLog.log(
                    this.tag,
                    "execute#$tag cost ${SystemClock.uptimeMillis() - key}ms, left ${pendingCount()} tasks."
                )
                scheduleNext()
            }
        })
        // Submitting to a busy executor only queues the task, because the running wrapper's
        // finally block will start it.
        if (active == null) {
            scheduleNext()
        }
    }

    @Synchronized
    fun pendingCount(): Int {
        return tasks.size
    }

    @Synchronized
    fun clearTasks() {
        // A task already running still finishes; its scheduleNext then finds the queue empty.
        tasks.clear()
    }

    override fun execute(r: Runnable) {
        executeTagged(hashCode().toString(), r)
    }

}
