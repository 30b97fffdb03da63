/*
 * Serves as the base for a queued operation that PendingTaskManager's dispatcher runs. Subclasses
 * implement execute and report outcomes through the mark methods, and may override canMerge and
 * onMerge. Every state change goes through setState, which wakes the dispatcher. A failure blocks
 * running until a one-thread scheduler re-enables it after failedCount × 3 s, and the third
 * failure invalidates the task. A callback stored under the "callback" extra can be tied to a
 * weakly held LifecycleOwner: ON_DESTROY clears it, and invokeCallbacks delivers to it and to
 * merged tasks that are still alive.
 */
package com.velberia.kim.core.client.pending.tasks

import androidx.collection.ArrayMap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.velberia.kim.core.client.pending.PendingTaskManager
import com.velberia.kim.core.utils.KIMThreadManager
import com.norvavio.woa.lib.wlog.WLog

import java.lang.ref.WeakReference
import java.util.Collections
import java.util.LinkedList
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * 待执行任务
 */
abstract class AbsPendingTask(private val functionName: String) : Runnable {

    companion object {

        /**
         * Lifecycle observers are added on the main thread, which is why bindLifecycle posts this
         * through mainExecutor. If the owner has already been collected, nothing is added.
         */
        private fun attachLifecycle(owner:AbsPendingTask){
            owner.ownerRef?.get()?.lifecycle?.addObserver(owner.lifecycleObserver)
        }

        /**
         * 等待
         */
        const val STATE_PENDING = 0

        /**
         * 运行中
         */
        const val STATE_RUNNING = 1

        /**
         * 执行成功
         */
        const val STATE_SUCCESS = 2

        /**
         * 执行失败
         */
        const val STATE_FAILED = 3

        /**
         * 合并中
         */
        const val STATE_MERGING = 4

        /**
         * 无效
         */
        const val STATE_INVALID = -1

    }

    /**
     * Held weakly so that a queued task does not keep its owner alive.
     */
    private var ownerRef: WeakReference<LifecycleOwner>? = null

    /**
     * Written from the dispatcher, the retry scheduler and the main thread, so it is volatile.
     */
    @Volatile
    private var state: Int = STATE_PENDING

    @Volatile
    private var failedCount: Int = 0



    /**
     * Created on the first failure. markInvalid and drainTasks shut it down and clear it, and the
     * next markFailed creates a fresh one.
     */
    private var retryExecutor: ScheduledThreadPoolExecutor? = null

    private val extras = ArrayMap<String, Any?>()

    private fun ensureExecutor(){
        if(retryExecutor == null){
            synchronized(this@AbsPendingTask){
                retryExecutor = ScheduledThreadPoolExecutor(1)
            }
        }
    }

    fun shutdownExecutor(){
        retryExecutor?.shutdown()
        retryExecutor = null
    }

    /**
     * 失败原因记录
     */
    private val failReasons: MutableList<String> = Collections.synchronizedList(LinkedList())

    /**
     * 用于决策新任务是否可合并的信息
     * @param newTask task
     */
    open fun <T : AbsPendingTask> canMerge(newTask: T): Boolean {
        // Both tasks must be PENDING, FAILED or MERGING and share functionName. Example: a RUNNING
        // "send" task rejects a new "send", which is then queued on its own.
        return ((state == STATE_PENDING || state == STATE_FAILED || state == STATE_MERGING) &&
                (newTask.state == STATE_PENDING || newTask.state == STATE_FAILED || newTask.state == STATE_MERGING) &&
                newTask.functionName == functionName)
    }

    /**
     * The default does nothing. It is called under the queue lock, between markMerging and
     * markPending.
     */
    open fun <T : AbsPendingTask> onMerge(newTask: T) {

    }

    /**
     * Set to false by markFailed and back to true by the scheduled retry. Meanwhile run returns
     * early, so a FAILED task sits in the queue without executing.
     */
    @Volatile
    private var canRetryAfterFailure:Boolean = true

    /**
     * The observer holds only a weak reference, so a registered observer does not keep the task
     * alive.
     */
    private val lifecycleObserver = InnerLifecycleEventObserver(WeakReference(this))

    /**
     * Tasks whose callbacks fire alongside this one, guarded by the list's own monitor.
     */
    private val mergedTasks:LinkedList<AbsPendingTask> = LinkedList()

    /**
     * A null owner sets the "callback" extra to null. A non-null owner is stored weakly and
     * observed once the main thread runs attachLifecycle. Returns this for chaining.
     */
    fun bindLifecycle(owner: LifecycleOwner?): AbsPendingTask {
        if (owner == null) {
            extras["callback"] = null
        } else {
            ownerRef = WeakReference(owner)

            KIMThreadManager.getInstance().mainExecutor?.execute {
                attachLifecycle(this)
            }

        }
        return this
    }

    /**
     * Keeps newTask only while it has a callback and a live owner, so a later invokeCallbacks can
     * reach it. Returns this.
     */
    fun mergeTask(newTask: AbsPendingTask):AbsPendingTask{
        // 将merge过程中的callback做保存
        // 只合并拥有callback的任务，并把被合并的携带上
        if(newTask.extras["callback"] != null && newTask.hasLifecycleOwner()){
            synchronized(mergedTasks){
                mergedTasks.add(newTask)
            }
        }
        return this
    }

    protected class InnerLifecycleEventObserver(private val taskRef: WeakReference<AbsPendingTask>) :
        LifecycleEventObserver {

        /**
         * Reacts only to ON_DESTROY. It unregisters itself so it fires once, and clears the
         * callback so invokeCallbacks skips this task.
         */
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {

            if (event == Lifecycle.Event.ON_DESTROY) {
                val task = taskRef.get()
                if (task != null) {

                    WLog.log(
                        "AbsPendingTask",
                        "lifecycle ON_DESTROY, task:`" + task.getFunctionName() + "`."
                    )

                    source.lifecycle.removeObserver(this)
                    task.extras["callback"] = null
                    task.onLifecycleDestroy()
                }
            }
        }

    }

    open fun onLifecycleDestroy() {}

    fun getFunctionName(): String {
        return functionName
    }

    fun getState(): Int {
        return state
    }

    fun markMerging() {
        setState(STATE_MERGING)
        WLog.log("AbsPendingTask", "`" + functionName + "` merging");
    }

    /**
     * Releases the owner, every extra including the callback, and the scheduler. The dispatcher
     * removes the task on its next pass.
     */
    fun markInvalid() {
        ownerRef = null
        extras.clear()
        shutdownExecutor()
        setState(STATE_INVALID)
        WLog.log("AbsPendingTask", "`" + functionName + "` invalid");
    }

    fun hasLifecycleOwner(): Boolean {
        return ownerRef?.get() != null
    }

    fun markPending() {
        setState(STATE_PENDING)
        WLog.log("AbsPendingTask", "`" + functionName + "` pending");
    }

    fun markRunning() {
        setState(STATE_RUNNING)
        WLog.log(
            "AbsPendingTask",
            "`" + functionName + "` running, isRetry:" + (failedCount > 0)
        );
    }

    fun markSuccess() {
        setState(STATE_SUCCESS)
        WLog.log("AbsPendingTask", "`" + functionName + "` success");
    }

    /**
     * Example: the first failure sets count 1 and re-enables running after 3000 ms, and the second
     * sets count 2 and waits 6000 ms. The third invalidates the task, with no retry.
     */
    fun markFailed(reason: String) {

        setState(STATE_FAILED)
        failedCount += 1
        canRetryAfterFailure = false
        failReasons.add(reason);

        WLog.log(
            "AbsPendingTask",
            "`" + functionName + "` failed, curr:" + reason + ", count:" + failedCount + ", " + failReasons
        );

        if (failedCount >= 3) {
            markInvalid()

        }else{

            ensureExecutor()

            retryExecutor?.let { executor->


                // 线程池未关闭时才调度重试，间隔随失败次数递增
                if(!(executor.isTerminating || executor.isTerminated || executor.isShutdown)){

                    executor.schedule(object :Runnable{

                        override fun run() {
                            val remove = executor.remove(this)
                            // The task is still FAILED, so the wake-up below lets the dispatcher
                            // run it again.
                            canRetryAfterFailure = true
                            // 可继续任务分发
                            PendingTaskManager.notifyConsume()
                            WLog.log(
                                "AbsPendingTask",
                                "`" + functionName + "` failed, notify retry," +
                                        "remove:" + remove +
                                        ",count:" + failedCount + ", $failReasons"
                            );

                        }

                    },failedCount*3000L,TimeUnit.MILLISECONDS)
                }
            }

        }

    }


    /**
     * Every transition wakes the dispatcher, including calls made on the dispatcher thread itself.
     */
    fun setState(newState: Int) {
        state = newState
        PendingTaskManager.notifyConsume()
    }

    fun getExtras():ArrayMap<String, Any?>{
        return extras
    }

    fun getFailedCount(): Int {
        return failedCount
    }

    /**
     * 是否可执行
     */
    fun isRunnable(): Boolean {
        // 只有等待和失败才可以重试
        return state == STATE_PENDING || state == STATE_FAILED
    }

    fun putExtra(key: String, value: Any?): AbsPendingTask {
        extras[key] = value
        return this
    }

    /**
     * Checks run in order: the state must be PENDING or FAILED, failedCount must be under 3, and
     * the retry must be re-enabled. Example: FAILED, count 1, re-enabled leads to execute.
     */
    override fun run() {

        // 判断
        if (!isRunnable()) {
            WLog.log("AbsPendingTask", "run `" + functionName + "`, state not pending.")
            return
        }

        if (failedCount >= 3) {
            WLog.log("AbsPendingTask", "run `" + functionName + "`, failedCount reached 3.")
            // Invalidated here so that the dispatcher drops the task on its next pass.
            markInvalid()
            return
        }

        if(!canRetryAfterFailure){
            WLog.log("AbsPendingTask", "run `" + functionName + "`, canRetryAfterFailure false.")
            return
        }

        try {
            execute()
        } catch (e: Exception) {
            WLog.log(
                "run `" + functionName + "` isRetry:" + (failedCount > 0) + " failed:" +
                        e.message
            )
            // An exception thrown by execute invalidates the task at once, whatever its
            // failedCount, so no retry follows.
            markInvalid()
        }
    }

    /**
     * The dispatcher removes a task only in SUCCESS or INVALID, so execute, or work it starts,
     * ends with markSuccess, markFailed or markInvalid for the task to leave the queue.
     */
    abstract fun execute()


    /**
     * The task's own callback goes first, then those of merged tasks. Merged entries without a
     * callback or a live owner are pruned from the list here.
     */
    fun invokeCallbacks(caller:(Any)->Unit){

        (extras["callback"])?.let(caller)

        val ready = LinkedList<Any>()
        synchronized(mergedTasks){
            val itr = mergedTasks.iterator()

            while(itr.hasNext()){
                val next = itr.next()
                // 如果生命周期销毁，任务也移除
                val callback = next.extras["callback"]
                if(callback == null || !next.hasLifecycleOwner()){
                    itr.remove()
                    continue
                }

                ready.add(callback)
            }
        }
        // Callbacks run after the lock is released, so a slow caller does not block mergeTask.
        ready.forEach(caller)
    }


}
