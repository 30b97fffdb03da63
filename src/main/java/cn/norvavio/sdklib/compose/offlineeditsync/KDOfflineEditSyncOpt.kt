/*
 * Decides which documents qualify for offline-edit sync and starts sync tasks for them. One file
 * runs its task directly in a kdAppScope coroutine without a listener. A list is handled only when
 * isOfflineEnable holds: each qualifying file is queued on the shared sync queue with a listener
 * that only logs callbacks.
 */
package cn.norvavio.sdklib.compose.offlineeditsync

import cn.norvavio.sdklib.basicability.queue.KDWorkTaskQueue
import cn.norvavio.sdklib.config.logD
import cn.norvavio.sdklib.constant.isOfflineEnable
import cn.norvavio.sdklib.data.KDFile
import cn.norvavio.sdklib.extend.getDocumentAttributes
import cn.norvavio.sdklib.extend.extension
import cn.norvavio.sdklib.utils.kdAppScope
import kotlinx.coroutines.launch

class KDOfflineEditSyncOpt {

    private val onUpdateTaskExecListener: KDDocumentOfflineSyncTask.OnUpdateTaskExecListener by lazy {
        object : KDDocumentOfflineSyncTask.OnUpdateTaskExecListener {
            override fun updateSuccess() {
                logD(TAG, "updateSuccess")
            }

            override fun onTaskStart() {
                logD(TAG, "onTaskStart")
            }

            override fun onTaskFinish() {
                logD(TAG, "onTaskFinish")
            }

            override fun onTaskError() {
                logD(TAG, "onTaskError")
            }

            override fun onTaskNotExec() {
                logD(TAG, "onTaskNotExec")
            }
        }
    }

    fun checkSync(kdFile: KDFile): Boolean {
        // Null attributes count as not needing offline update, and the handler for the file's kind
        // decides whether that kind supports it.
        return kdFile.getDocumentAttributes()?.isOfflineEdit == true /**该文档需要离线更新*/
                && kdFile.fileKind.extension().offlineEdit(kdFile.fileKind) /**文档类型支持离线更新*/
    }

    fun startSync(kdFile: KDFile) {
        if (checkSync(kdFile)) {
            kdAppScope.launch {
                // startSync returns before doWork finishes, since the task runs inside the
                // launched coroutine.
                KDDocumentOfflineSyncTask(kdFile, null).doWork()
            }
        }
    }

    fun startSync(kdFiles: List<KDFile>) {
        if (isOfflineEnable()) {
            /**支持离线功能*/
            kdFiles
                .filter { checkSync(it) }.forEach {
                    // Each qualifying file gets its own task, added in list order, and all tasks
                    // share the one lazily created listener.
                    KDWorkTaskQueue.syncQueue.addWorkTask(
                        KDDocumentOfflineSyncTask(
                            it,
                            onUpdateTaskExecListener
                        )
                    )
                }
        }
    }

    companion object {
        private const val TAG: String = "KDOfflineEditSyncOpt"
    }
}
