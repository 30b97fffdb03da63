/*
 * Hands out one serial executor per key, all sharing the given executor, so tasks with the same
 * key run in order while different keys may run in parallel. While stopAll clears and removes
 * every executor, getExecutor returns null.
 */
package com.velberia.kim.core.utils.concurrent

import com.norvavio.woa.lib.wlog.WLog
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor

/**
 * 按照key值分组的串行执行器
 */
open class SerialExecutors(private val executor: Executor) {
    @Volatile
    private var stopping = false
    protected open var tag = "SerialExecutors"
    private val executors = ConcurrentHashMap<String, SerialExecutor>()

    /**
     * 停止所有串行执行器并清空其未执行的任务，停止期间不返回执行器
     */
    fun stopAll() {
        stopping = true
        WLog.log(tag, "stopAll start.")
        synchronized(executors) {
            try {
                executors.iterator().let { iterator ->
                    while (iterator.hasNext()) {
                        iterator.next().value.clearTasks()
                        iterator.remove()
                    }
                }
            } finally {
                stopping = false
                WLog.log(tag, "stopAll end.")
            }
        }
    }

    fun getExecutor(@Keys key: String): SerialExecutor? {
        if (stopping) {
            WLog.log(tag, "get($key), isStoppingAll true, ignore.")
            return null
        }
        // The lock-free lookup is the fast path; the map is checked again under the lock so two
        // callers racing on a new key get the same instance.
        return executors[key] ?: synchronized(executors) {
            executors[key] ?: SerialExecutor(executor).also {
                executors[key] = it
            }
        }
    }
}
