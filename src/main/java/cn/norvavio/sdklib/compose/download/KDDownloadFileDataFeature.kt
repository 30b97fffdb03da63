/*
 * Queues file-data package downloads, skipping files that are already queued or finished recently.
 * Each accepted task is recorded in taskHolder and added to the shared download queue. Queue
 * listeners and account changes report to analytics, and an account change cancels all queued
 * work.
 */
package cn.norvavio.sdklib.compose.download

import cn.norvavio.sdklib.analytics.analyticsCollector
import cn.norvavio.sdklib.basicability.clientinfo.KDAccount
import cn.norvavio.sdklib.basicability.clientinfo.KDAccountInfo
import cn.norvavio.sdklib.basicability.queue.KDWorkTaskQueue
import cn.norvavio.sdklib.data.KDFile

import java.util.concurrent.CopyOnWriteArrayList

object KDDownloadFileDataFeature {
    init {
        // The listener calls cancel on an account change, but not on the initial notification, so
        // switching accounts drops pending downloads.
        KDAccount.registerSingleton(object : KDAccount.AccountListener {
            override fun onAccountChange(account: KDAccountInfo?, isInit: Boolean) {
                if (!isInit) {
                    cancel()
                }
            }
        })
    }

    /**
     * The lazy wrapper attaches the finish and cancel listeners on first use, so they are added
     * only once.
     */
    private val taskQueue by lazy {
        KDWorkTaskQueue.downloadQueue.apply {
            addListener(object : KDWorkTaskQueue.Listener {
                override fun allTaskFinish() {
                    analyticsCollector.sendEvent {
                        it.fileDataTaskFinish(taskHolder)
                    }
                }

                override fun allTaskCancel() {
                    analyticsCollector.sendEvent {
                        it.fileDataTaskCancel(taskHolder)
                    }
                }
            })
        }
    }

    /**
     * The window is five minutes (300000 ms), measured against currentTimeMillis.
     */
    private const val TASK_TIME_LIMIT = 5 * 60 * 1000

    private var isInit = false

    @Synchronized
    fun sdkInit() {
        if (isInit) {
            isInit = true
        }
    }

    /**
     * Tasks are appended and never removed here, so lastOrNull finds the newest task for an id.
     */
    internal val taskHolder = CopyOnWriteArrayList<KDDownloadFileDataPkgTask>()

    fun downloadDataPackage(files: List<KDFile>) {
        //添加埋点信息
        analyticsCollector.sendEvent { it.downloadDataPackage(files) }

        //过滤掉在队列中或者已经完成的任务
        files.filter {
            val id = it.identifier()
            // A file with an empty identifier cannot be matched against earlier tasks, so it is
            // always queued.
            if (id.isEmpty()) {
                true
            } else {
                // A task that has not ended counts as ending at 0, which passes the time check.
                // For example, one that ended 120000 ms ago is skipped, because 120000 is not more
                // than 300000.
                taskQueue.containsTask(id).not()
                        && System.currentTimeMillis() - (taskHolder.lastOrNull { task ->
                    task.id == id
                }?.taskEndTime() ?: 0L) > TASK_TIME_LIMIT
            }
        }.forEach {
            KDDownloadFileDataPkgTask(it).apply {
                // The task is recorded before it is queued, so a later call within the window sees
                // it.
                taskHolder.add(this)
                taskQueue.addWorkTask(this)
            }
        }
    }

    fun cancel() {
        taskQueue.cancelAll()

        analyticsCollector.sendEvent { it.cancelDataPackageAllTask() }
    }

}
