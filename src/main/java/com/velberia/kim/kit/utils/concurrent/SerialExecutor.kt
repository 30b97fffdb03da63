/*
 * Runs submitted Runnables strictly one after another on a wrapped Executor, which may use any
 * thread. Each task is wrapped so that, when it returns or throws, it logs its run time and starts
 * the next queued task. active holds the task handed to the executor, and execute starts the chain
 * only when nothing is active.
 */
package com.velberia.kim.kit.utils.concurrent

import android.os.SystemClock
import androidx.lifecycle.Observer
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog
import java.util.ArrayDeque
import java.util.Queue
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

open class SerialExecutor constructor(private var name: String, private val executor: Executor): Executor {
    private val TAG = "SerialExecutor"

    private val tasks: Queue<Runnable> = ArrayDeque()
    /**
     * Null only when no task is running and the queue has been found empty.
     */
    private var active: Runnable? = null

    constructor(executor: Executor) : this("", executor)

    override fun execute(r: Runnable) {
        // Uses the Runnable's hash code as its log tag.
        execute(r.hashCode().toString(), r)
    }

    @Synchronized
    fun execute(tag: String, r: Runnable) {
        if (WAppRuntime.isDebugable()) {
            WLog.debugLog(TAG, "$name#$tag, left ${remainedTaskCount()} tasks.")
        }
        tasks.offer(Runnable {
            val start = SystemClock.uptimeMillis()
            try {
                r.run()
            } catch (e : Throwable) {
                e.printStackTrace()
            } finally {
                val cost = SystemClock.uptimeMillis() - start
                WLog.log(TAG, "$name#$tag cost ${cost}ms, left ${remainedTaskCount()} tasks.")
                // This runs in finally, so a task that throws still passes the chain on to the
                // next one.
                scheduleNext()
            }
        })
        if (active == null) {
            scheduleNext()
        }
    }

    @Synchronized
    fun remainedTaskCount() : Int {
        // Counts only queued tasks; the running one has already been polled out.
        return tasks.size
    }

    fun executeAwait(tag: String, awaitTimeoutMs: Long, task: Observer<CountDownLatch>) {
        // Skips when any task is queued behind the running one; for example, with one task running
        // and none queued, the new task is accepted.
        if (remainedTaskCount() >= 1) {
            val s = String.format("$name#%s, remainedTaskCount >= 1, ignore.", tag)
            WLog.log(TAG, s)
            return
        }

        execute(tag, Runnable {
            val countDownLatch = CountDownLatch(1)
            task.onChanged(countDownLatch)
            try {
                val await = countDownLatch.await(awaitTimeoutMs, TimeUnit.MILLISECONDS)
                val s = String.format("$name#%s, await: %s.", tag, await)
                WLog.log(TAG, s)
            } catch (e: InterruptedException) {

            }
        })
    }

    @Synchronized
    fun clearTasks() {
        // The running task is not stopped; when it finishes, scheduleNext finds the queue empty
        // and sets active to null.
        tasks.clear()
    }

    @Synchronized
    private fun scheduleNext() {
        active = tasks.poll()
        active?.let {
            executor.execute(it)
        }
    }
}
