/*
 * Helpers that block the calling thread until other work signals it is done. The signal comes
 * either through a CountDownLatch of count 1 handed to a callback or through a Condition used with
 * its Lock. The Condition helpers take and release the lock around await and signal, because both
 * calls need that lock held.
 */
package com.velberia.kim.kit.utils.concurrent

import android.util.Log
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.uimode.appliers.ext.hashCodeString
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.Lock

private const val TAG = "AwaitKt"

fun awaitDone(call: (CountDownLatch?) -> Unit) {
    var countDownLatch = CountDownLatch(1)
    try {
        call.invoke(countDownLatch)
    } catch (e: Exception) {
        WLog.log(TAG, "awaitDone, call exception:${Log.getStackTraceString(e)}")
        // A callback that throws may never count down, so the latch is released here to keep the
        // await below from blocking.
        countDownLatch.countDown()
    }
    try {
        // With no timeout this blocks until countDown is called; an interruption ends the wait and
        // is only logged.
        countDownLatch.await()
    } catch (e: Exception) {
        WLog.debugLog(TAG, "awaitDone, exception:${e.message}")
    }
}

fun awaitDone(timeoutMs: Long, call: (CountDownLatch?) -> Unit) {
    var countDownLatch = CountDownLatch(1)
    try {
        call.invoke(countDownLatch)
    } catch (e: Exception) {
        WLog.log(TAG, "awaitDone, call exception:${Log.getStackTraceString(e)}")
        countDownLatch.countDown()
    }
    try {
        // False means timeoutMs passed before countDown was called; it is only logged, and the
        // function returns either way.
        val await = countDownLatch.await(timeoutMs, TimeUnit.MILLISECONDS)
        WLog.debugLog(TAG, "awaitDone, await:$await")
    } catch (e: Exception) {
        WLog.debugLog(TAG, "awaitDone, exception:${e.message}")
    }
}

fun CountDownLatch.use(action : () -> Unit) {
    try {
        action()
    } finally {
        // This runs in finally, so the waiting thread is released even when action throws.
        countDown()
        WLog.debugLog(TAG, "use, countDown:${this.hashCodeString()}")
    }
}

fun Condition.awaitOnLock(lock : Lock) {
    lock.lock()
    try {
        await()
    } finally {
        lock.unlock()
    }
}

/**
 * Returns false when timeoutMs passes without a signal.
 */
fun Condition.awaitOnLock(lock : Lock, timeoutMs: Long) : Boolean {
    lock.lock()
    try {
        WLog.debugLog(TAG, "awaitOnLock, await:${lock.hashCodeString()}")
        return await(timeoutMs, TimeUnit.MILLISECONDS)
    } finally {
        lock.unlock()
        WLog.debugLog(TAG, "awaitOnLock, unlock:${lock.hashCodeString()}")
    }
}

/**
 * signalAll defaults to true, which wakes every waiter; false wakes one.
 */
fun Condition.signalOnLock(lock : Lock, signalAll : Boolean = true) {
    lock.lock()
    try {
        WLog.debugLog(TAG, "signalOnLock, signalAll:${signalAll}, signal:${lock.hashCodeString()}")
        if (signalAll) {
            signalAll()
        } else {
            signal()
        }
    } finally {
        lock.unlock()
        WLog.debugLog(TAG, "signalOnLock, signalAll:${signalAll}, unlock:${lock.hashCodeString()}")
    }
}
