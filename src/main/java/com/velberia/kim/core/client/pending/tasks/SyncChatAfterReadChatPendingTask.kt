/*
 * Asks the chat repository to sync one chat after it has been read, as a deferred task keyed by
 * chatId and assumerId. Tasks with the same key merge only when both are in state 0, 3 or 4.
 * Merging adds nothing to the extras, so duplicates collapse into one sync. execute runs only
 * while PendingStateStore allows consuming, then marks the task running and records success or
 * failure from the repository callback. No callbacks are invoked.
 */
package com.velberia.kim.core.client.pending.tasks

import com.velberia.kim.core.KIMDependencies
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.core.client.pending.PendingStateStore
import com.velberia.kim.core.repository.callback.IResultCallback
import com.velberia.kim.core.service.http.CommonResult
import com.norvavio.woa.lib.wlog.WLog

class SyncChatAfterReadChatPendingTask : AbsPendingTask("getChatFromCloud") {

    private val logTag = "SyncChatAfterReadChatPendingTask"

    override fun <T : AbsPendingTask> canMerge(task: T): Boolean {
        return task is SyncChatAfterReadChatPendingTask &&
                task.getFunctionName() == getFunctionName() &&
                task.getExtras()["chatId"] == getExtras()["chatId"] &&
                task.getExtras()["assumerId"] == getExtras()["assumerId"] &&
                (getState() == 0 || getState() == 3 || getState() == 4) &&
                (task.getState() == 0 || task.getState() == 3 || task.getState() == 4)
    }

    override fun <T : AbsPendingTask> onMerge(task: T) {
        // Nothing is copied from the other task, because its chatId and assumerId already equal
        // this task's.
        super.onMerge(task)
        // do nothing
    }

    override fun execute() {
        // This gate comes before isRunnable, so while consuming is disabled the task only logs and
        // keeps its state for a later run.
        if (!PendingStateStore.consumeEnabledState) {
            WLog.log(logTag, "onRun `${getFunctionName()}`, isSyncChatFinished false.")
            return
        }
        if (!isRunnable()) return

        val chatId = getExtras()["chatId"] as? String
        val assumerId = (getExtras()["assumerId"] as? String) ?: ""
        if (chatId == null) {
            return
        }
        markRunning()
        KIMDependencies.getChatRepository().syncChatAfterReadChat(assumerId, chatId,
            object : IResultCallback<KIMCoreChat> {
                override fun onSuccess(response: KIMCoreChat?) {
                    markSuccess()
                }
                override fun onError(result: CommonResult?) {
                    // A null result is recorded as "error:null".
                    markFailed("error:${result?.result}")
                }
            })
    }
}
