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
        // With a null scope nothing is launched, so endWork is called directly to free the queue
        // slot.
        taskJob = scope?.launch {
            doWork()
            endWork()
        }
        if (taskJob == null) {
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
