package cn.norvavio.sdklib.basicability.queue

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * description 协程工作任务
 */
abstract class KDCoroutineWorkTask(val scope: CoroutineScope?): KDWorkTask() {

    private var taskJob: Job? = null

    override fun startWork() {
        // With a null scope nothing is launched, so startWork never calls endWork and the queue
        // slot stays taken.
        taskJob = scope?.launch {
            doWork()
            endWork()
        }
    }

    override fun cancel(executeNext: Boolean) {
        // Cancelling the job also skips the endWork inside the launch block.
        taskJob?.cancel()
        if (executeNext) {
            endWork()
        }
    }

    abstract suspend fun doWork()
}
