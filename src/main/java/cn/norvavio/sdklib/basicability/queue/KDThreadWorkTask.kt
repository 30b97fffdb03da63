/*
 * Runs a queued task's blocking doWork on a KDThreadUtils pool, then tells its queue it has ended.
 */
package cn.norvavio.sdklib.basicability.queue

import cn.norvavio.sdklib.commonutils.util.KDThreadUtils
import java.util.concurrent.atomic.AtomicBoolean

/**
 * description 线程工作任务
 */
abstract class KDThreadWorkTask: KDWorkTask() {

    private val ended = AtomicBoolean(false)

    override fun startWork() {
        ended.set(false)
        KDThreadUtils.getFixedPool(10).execute {
            doWork()
            // The flag lets endWork fire at most once, whether the run or cancel(true) gets there
            // first.
            if (ended.compareAndSet(false, true)) {
                endWork()
            }
        }
    }

    override fun cancel(executeNext: Boolean) {
        // Cancel does not stop a doWork already handed to the pool. With executeNext it only frees
        // the queue slot early.
        if (executeNext && ended.compareAndSet(false, true)) {
            endWork()
        }
    }

    abstract fun doWork()
}
