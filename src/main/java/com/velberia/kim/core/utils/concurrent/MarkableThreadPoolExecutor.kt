/*
 * Extends ThreadPoolExecutor with a labelled submit that wraps each runnable so the worker thread
 * logs a begin line and the elapsed milliseconds under the pool name and label. Exceptions thrown
 * while submitting, such as from the rejection handler, are caught and logged instead of reaching
 * the caller.
 */
package com.velberia.kim.core.utils.concurrent

import com.norvavio.woa.lib.wlog.WLog
import java.util.concurrent.BlockingQueue
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

open class MarkableThreadPoolExecutor(
    private val poolName: String,
    corePoolSize: Int,
    maximumPoolSize: Int,
    keepAliveTime: Long,
    unit: TimeUnit?,
    workQueue: BlockingQueue<Runnable>?,
    threadFactory: ThreadFactory?,
    handler: RejectedExecutionHandler?
) :
    ThreadPoolExecutor(
        corePoolSize,
        maximumPoolSize,
        keepAliveTime,
        unit,
        workQueue,
        threadFactory,
        handler
    ) {
    private val tag = "MarkableThreadPoolExecutor"

    fun execute(errMsg: String?, runnable: Runnable) = executeTagged(errMsg, runnable)

    /**
     * 可监控的执行
     */
    fun executeTagged(errMsg: String?, runnable: Runnable) {
        try {
            execute {
                // The start time doubles as a key pairing the begin and cost lines, so two tasks
                // started in the same millisecond share a key.
                val key = System.currentTimeMillis()
                WLog.log(tag, "execute#$errMsg on ${poolName} begin, key:$key.")
                // If the runnable throws, the cost line is skipped and the exception escapes on
                // the worker thread, not into the catch below.
                runnable.run()
                WLog.log(
                    tag,
                    "execute#$errMsg on ${poolName} cost ${System.currentTimeMillis() - key}ms, key:$key."
                )
            }
        } catch (e: Exception) {
            WLog.log(
                tag,
                "execute#$errMsg on ${poolName} err:${e.stackTraceToString()}."
            )
        }
    }
}
