/*
 * Bounded last-in-first-out store of pending runnables shared between producers calling put and a
 * consumer calling pop. Newest tasks come out first, and when full the oldest entry is discarded
 * to make room. A ReentrantLock with a notEmpty condition makes pop block while the stack is
 * empty; stop clears it and wakes waiters so pop returns null.
 */
package com.velberia.kim.core.repository.msgsync

import com.velberia.kim.core.utils.KIMExpUtil
import com.norvavio.woa.lib.wlog.WLog
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock

class MsgBlockNodeCheckTaskStack constructor(private val capacity: Int) {
    private val TAG = "MsgBlockNodeCheckTaskStack"
    private val deque = LinkedBlockingDeque<Runnable>(capacity);
    private val lock = ReentrantLock()
    private val notEmpty: Condition = lock.newCondition()
    @Volatile
    private var running: Boolean = true
    private val emptyRunner = EmptyRunner()

    fun put(task: Runnable) {
        WLog.log(TAG, "put currentStackSize:${deque.size}")
        lock.lock()
        try {
            // Example with capacity 3 holding C, B, A (C newest): put D removes A from the tail,
            // then pushes D to give D, C, B.
            if (deque.remainingCapacity() <= 0) {
                WLog.log(TAG, "put capacity:${capacity}")
                deque.removeLast()
            }
            dequePush(task)
            notEmpty.signalAll()
        } catch (e: Exception) {
            WLog.log(TAG, "put exp:${KIMExpUtil.getStackTraceString(e)}")
        } finally {
            lock.unlock()
        }
    }

    private fun dequePush(task: Runnable) {
        try {
            deque.push(task)
        } catch (e: Exception) {
            if (e is java.lang.IllegalStateException) {
                WLog.log(TAG, "dequePush deque is full")
            } else {
                WLog.log(TAG, "dequePush err:${KIMExpUtil.getStackTraceString(e)}")
            }
        }
    }

    /**
     * put does not check running, so tasks added after stop are still stored.
     */
    fun stop() {
        lock.lock()
        try {
            running = false
            notEmpty.signalAll()
            deque.clear()
        } catch (e: Exception) {
            WLog.log(TAG, "stop exp:${KIMExpUtil.getStackTraceString(e)}")
        } finally {
            lock.unlock()
        }
    }

    /**
     * Returns a task, null once stopped with nothing left, or emptyRunner when waiting fails, for
     * example on interruption; a stopped stack still hands out tasks it holds.
     */
    fun pop(): Runnable? {
        WLog.log(TAG, "pop currentStackSize:${deque.size}")
        var runnable: Runnable? = null
        lock.lock()
        try {
            runnable = dequePop()
            while (runnable == null) {
                if (!running) {
                    WLog.log(TAG, "pop loop is quit")
                    break
                }
                // await releases the lock so put can push and signal; the loop re-checks because a
                // wake-up does not guarantee an element.
                notEmpty.await()
                runnable = dequePop()
            }
            WLog.log(TAG, "pop new runnable:${runnable?.hashCode() ?: 0}")
        } catch (e: Exception) {
            WLog.log(TAG, "pop err:${KIMExpUtil.getStackTraceString(e)}")
            runnable = emptyRunner
        } finally {
            lock.unlock()
        }
        return runnable
    }

    private fun dequePop(): Runnable? {
        var runnable: Runnable? = null
        try {
            runnable = deque.pop()
        } catch (e: Exception) {
            if (e is java.util.NoSuchElementException) {
                WLog.log(TAG, "dequePop is null")
            } else {
                WLog.log(TAG, "dequePop err:${KIMExpUtil.getStackTraceString(e)}")
            }
            runnable = null
        }
        return runnable
    }


    class EmptyRunner : Runnable {
        override fun run() {
            WLog.log("EmptyRunner", "栈pop出现未知异常，用空的runner代替")
        }
    }
}
