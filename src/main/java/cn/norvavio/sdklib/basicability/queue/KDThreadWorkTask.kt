package cn.norvavio.sdklib.basicability.queue

import cn.norvavio.sdklib.commonutils.util.KDThreadUtils

/**
 * description 线程工作任务
 */
abstract class KDThreadWorkTask: KDWorkTask() {

    override fun startWork() {
        // Cancelling does not stop this pooled thread; doWork runs to completion.
        KDThreadUtils.getFixedPool(10).execute {
            doWork()
            endWork()
        }
    }

    override fun cancel(executeNext: Boolean) {
        if (executeNext) {
            endWork()
        }
    }

    abstract fun doWork()
}
