/*
 * Tracks download tasks by taskId and starts, lists and cancels them. A new task replaces a stored
 * task with the same id unless that one is still loading.
 */
package cn.norvavio.sdklib.compose.download

import cn.norvavio.sdklib.error.KDException

import java.util.concurrent.ConcurrentHashMap

internal object KDDownloadManager {

    private val taskHolder = ConcurrentHashMap<String, KDDownloadTask>()

    @Throws(KDException::class)
    fun startTask(pendingTask: KDDownloadTask) {
        // A duplicate start is dropped while the stored task is loading, and download is not
        // called again.
        taskHolder[pendingTask.taskId]?.let {
            if (it.isLoading) {
                return
            }
        }
        taskHolder[pendingTask.taskId] = pendingTask
        pendingTask.download()
    }

    fun getRunningTask(): List<KDDownloadTask> {
        return taskHolder.values.filter { it.isLoading }
    }

    fun cancel(taskId: String) {
        taskHolder[taskId]?.cancel()
    }

    fun cancel(pendingTask: KDDownloadTask) {
        // This cancels the stored task with the same id, which may be a different instance from
        // the argument.
        taskHolder[pendingTask.taskId]?.cancel()
    }

    fun cancelAll() {
        taskHolder.values.forEach {
            it.cancel()
        }
    }
}
