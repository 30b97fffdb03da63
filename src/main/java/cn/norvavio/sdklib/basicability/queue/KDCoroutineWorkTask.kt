package cn.norvavio.sdklib.basicability.queue

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

/**
 * description 协程工作任务
 */
abstract class KDCoroutineWorkTask(val scope: CoroutineScope?): KDWorkTask() {

    private var taskJob: Job? = null

    private val ended = AtomicBoolean(false)

    override fun startWork() {
        ended.set(false)
        // With a null scope nothing is launched, so endWork is called directly to free the queue
        // slot.
        taskJob = scope?.launch {
            doWork()
            if (ended.compareAndSet(false, true)) {
                endWork()
            }
        }
        if (taskJob == null && ended.compareAndSet(false, true)) {
            endWork()
        }
    }

    override fun cancel(executeNext: Boolean) {
        // Cancelling the job also skips the endWork inside the launch block.
        taskJob?.cancel()
        if (executeNext && ended.compareAndSet(false, true)) {
            endWork()
        }
    }

    abstract suspend fun doWork()
}
