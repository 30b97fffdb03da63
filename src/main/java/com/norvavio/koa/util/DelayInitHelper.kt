/*
 * Collects init tasks for a page and, when consumeDelayInitTasks is called, posts them all to a
 * main-thread handler. Each task's delay counts from that call. The intercept check runs when each
 * task is due, and clean drops both queued tasks and posted ones that have not run.
 */
package com.norvavio.koa.util

import android.os.Looper
import com.norvavio.woa.lib.utils.WHandler
import java.util.LinkedList

/**
 * 页面的延迟初始化任务：先登记，页面准备好后统一消耗，每个任务在主线程按各自的延迟执行
 */
class DelayInitHelper {

    class DelayInitTask(val delayMs: Long, val task: Runnable)

    private val mTasks = LinkedList<DelayInitTask>()

    private val mHandler = WHandler(Looper.getMainLooper())

    fun offerDelayInitTask(task: DelayInitTask) {
        mTasks.offer(task)
    }

    /**
     * @param intercept 每个任务执行前检查，返回 true 时该任务不再执行
     */
    fun consumeDelayInitTasks(intercept: (() -> Boolean)?) {
        while (true) {
            // poll drains the queue, so each task is posted once; tasks offered after this call
            // wait for the next consume.
            val delayInitTask = mTasks.poll() ?: break
            mHandler.postDelayed({
                // intercept is asked when the task fires, not when it is posted, so it sees the
                // page's state at run time.
                if (intercept?.invoke() != true) {
                    delayInitTask.task.run()
                }
            }, delayInitTask.delayMs)
        }
    }

    fun clean() {
        mTasks.clear()
        // Removes every callback on this handler, so posted tasks that have not yet run never run.
        mHandler.removeCallbacksAndMessages(null)
    }
}
