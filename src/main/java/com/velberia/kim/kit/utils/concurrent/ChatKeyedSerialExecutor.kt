/*
 * Runs tasks one at a time through a SerialExecutor and counts, per key, how many keyed tasks are
 * queued but not yet started. Callers can then skip work that is already pending for that key.
 */
package com.velberia.kim.kit.utils.concurrent

import androidx.lifecycle.Observer
import com.norvavio.woa.lib.wlog.WLog
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import kotlin.math.max

class ChatKeyedSerialExecutor constructor(executor: Executor): Executor {
    private val TAG = "ChatKeyedSerialExecutor"

    private val mSerialExecutor: SerialExecutor = SerialExecutor(executor)

    private val mChatMap: HashMap<String, Int> = HashMap()

    override fun execute(command: Runnable?) {
        command ?: return
        mSerialExecutor.execute(command)
    }

    fun execute(tag: String, key: String, r: Runnable) {
        synchronized (mChatMap) {
            // The count rises at enqueue; for example, two calls with key "a" make it 2, and it
            // drops to 1 when the first starts.
            mChatMap[key] = (mChatMap[key] ?: 0) + 1
        }
        mSerialExecutor.execute(tag, Runnable {
            synchronized (mChatMap) {
                // The count falls before r runs, so it covers only waiting tasks; max keeps it at
                // 0 if clearTasks emptied the map after the increment.
                mChatMap[key] = max((mChatMap[key] ?: 0) - 1, 0)
            }
            r.run()
        })
    }

    fun executeAwait(tag: String, key: String, awaitTimeoutMs: Long, task: Observer<CountDownLatch>) {
        // Skips when a task for this key is still waiting. Once queued, the task holds the serial
        // slot until the latch is counted down or awaitTimeoutMs passes.
        if (getRemainCount(key) >= 1) {
            val s = String.format("%s, remainedTaskCount >= 1, ignore.", tag)
            WLog.log(TAG, s)
            return
        }

        execute(tag, key, Runnable {
            val countDownLatch = CountDownLatch(1)
            task.onChanged(countDownLatch)
            try {
                val await = countDownLatch.await(awaitTimeoutMs, TimeUnit.MILLISECONDS)
                val s = String.format("%s, await: %s.", tag, await)
                WLog.log(TAG, s)
            } catch (e: InterruptedException) {

            }
        })
    }

    fun getRemainCount(key: String): Int {
        synchronized (mChatMap) { return mChatMap[key] ?: 0 }
    }

    fun remainedTaskCount() : Int {
        return mSerialExecutor.remainedTaskCount()
    }

    @Synchronized
    fun clearTasks() {
        mSerialExecutor.clearTasks()
        synchronized (mChatMap) {
            mChatMap.clear()
        }
    }
}
