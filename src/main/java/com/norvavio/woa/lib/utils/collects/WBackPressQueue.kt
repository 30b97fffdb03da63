/*
 * Collects elements for one background worker that hands them to a host at a throttled pace,
 * keeping only the newest four. addElementTask creates the ElementQueue and starts a QueueTask on
 * the cached thread executor when none exists, then stores the element. The worker polls with the
 * push interval as timeout, forwards each element through onElementPush (optionally posted to the
 * main-thread executor) and sleeps the interval between rounds. When the worker ends it resets
 * mQueueTask and mQueue, so a later add starts a fresh worker unless cancelTask has run.
 */
package com.norvavio.woa.lib.utils.collects

import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.wlog.WLog
import java.lang.ref.WeakReference
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

class WBackPressQueue<T>(val host: Host<T>) {

    companion object {
        const val TAG = "WBackPressQueue"
    }

    /**
     * 单个队列最大元素为4，超过4个，则挤走队列头部数据
     */
    private class ElementQueue<T> {

        companion object {

            const val QUEUE_MAX_ELEMENT = 4
        }

        private val queue = LinkedBlockingQueue<T>()

        /**
         * 向队列中存入数据
         */
        fun put(element: T) {
            // With four elements queued, putting a fifth first drops the oldest, so the queue
            // always ends up holding the latest four.
            if (queue.size >= QUEUE_MAX_ELEMENT) {
                //挤掉队列头部元素
                queue.poll()
            }
            queue.offer(element)
        }

        @Throws(InterruptedException::class)
        fun take(): T? {
            return queue.take()
        }

        @Throws(InterruptedException::class)
        fun poll(timeoutMs: Long): T? {
            // Returns null when nothing arrives within timeoutMs, which the worker treats as
            // nothing to push this round.
            return queue.poll(timeoutMs, TimeUnit.MILLISECONDS)
        }

        /**
         * 获取当前队列中的元素数量
         */
        fun size(): Int {
            return queue.size
        }

        fun clear() {
            queue.clear()
        }
    }

    private var mQueue: ElementQueue<T>? = null
    private var mQueueTask: QueueTask<T>? = null
    /**
     * No shown code sets this back to false, so after cancelTask every later addElementTask
     * returns at once.
     */
    private var mIsCancelTask: Boolean = false
    /**
     * Used as both poll timeout and sleep between rounds; at 500 ms the worker pushes at most
     * about two elements per second.
     */
    private var mPushInterval = 500L
    private var mIsPushOnMain = false

    fun addElementTask(element: T) {
        if (mIsCancelTask) {
            return
        }
        if (mQueue == null) {
            mQueue = ElementQueue()
        }
        if (mQueueTask == null) {
            mQueueTask = QueueTask(this)
            // A worker is started only when none is recorded; the worker clears mQueueTask on
            // exit, which lets the next add start another.
            ThreadManager.getInstance().cachedThreadExecutor().execute(mQueueTask!!)
        }
        // The interval reaches the worker only here, so a setPushInterval call takes effect at the
        // next addElementTask.
        mQueueTask?.setPushInterval(mPushInterval)
        mQueue?.put(element)
    }

    /**
     * emptyElement wakes a worker waiting for an element, which then sees the cancel flag and exits
     * without pushing it.
     */
    fun cancelTask(emptyElement: T) {
        // Clearing before the put leaves the placeholder as the only element; if no queue exists
        // yet, only the flag is set.
        mIsCancelTask = true
        mQueue?.clear()
        mQueue?.put(emptyElement)
    }

    fun setPushInterval(interval: Long) {
        mPushInterval = interval
    }

    fun setPushOnMainThread(isPushOnMain: Boolean) {
        mIsPushOnMain = isPushOnMain
    }

    private fun onElementPush(element: T) {
        if (mIsPushOnMain) {
            ThreadManager.getInstance().mainThreadExecutor().execute {
                host.onElementPush(element)
            }
        } else {
            host.onElementPush(element)
        }
    }

    private class QueueTask<T>(backPressQueue: WBackPressQueue<T>) : Runnable {

        /**
         * Held weakly so the outer queue can be collected while the worker runs; the loop then
         * exits on the next round.
         */
        private val queueRef: WeakReference<WBackPressQueue<T>>
        private var mPushInterval = 500L

        init {
            queueRef = WeakReference(backPressQueue)
        }

        override fun run() {
            while (true) {
                val queue: WBackPressQueue<T> = queueRef.get() ?: break
                if (queue.isCancelTask()) {
                    break
                }
                try {
                    // When the host refuses, nothing is polled and queued elements wait, still
                    // capped at four, while the worker keeps sleeping.
                    if (queue.isCanAddTask()) {
                        val task = queue.mQueue?.poll(mPushInterval)
                        if (task != null) {
                            if (queue.isCancelTask()) {
                                // 在队列为空的情况下，最后有可能会取到一个空对象
                                break
                            }
                            queue.onElementPush(task)
                            WLog.debugLog(TAG, "thread_" + "setItems" + ", thread name => " + Thread.currentThread().name)
                        }
                    }
                    // Runs after every round, pushed or not.
                    Thread.sleep(mPushInterval)
                } catch (e: Exception) {
                    queue.mQueueTask = null
                    queue.mQueue?.clear()
                    queue.mQueue = null
                    WLog.log(TAG, "queue task fail")
                    break
                }
            }
            // Ending by collection of the outer queue leaves nothing to reset here.
            val queue = queueRef.get()
            queue?.mQueueTask = null
            queue?.mQueue?.clear()
            queue?.mQueue = null
            WLog.log(TAG, "queue task finish")
        }

        fun setPushInterval(interval: Long) {
            mPushInterval = interval
        }
    }

    private fun isCanAddTask(): Boolean {
        return host.isCanAddTask()
    }

    private fun isCancelTask(): Boolean {
        return mIsCancelTask
    }

    /**
     * isCanAddTask is asked at the start of each round, before polling.
     */
    interface Host<T> {
        fun isCanAddTask(): Boolean
        fun onElementPush(element: T)
    }
}
