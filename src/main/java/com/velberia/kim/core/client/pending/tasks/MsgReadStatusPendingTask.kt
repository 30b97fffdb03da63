/*
 * Queues a read-status update for a batch of message ids in one chat and sends it through the
 * message repository. canMerge accepts a second task of the same type, function name, chatId and
 * assumerId when both are in state 0, 3 or 4 and their combined id lists stay small. onMerge then
 * folds the other task's ids into this task's "msgIdList" extra, dropping duplicates. execute
 * reads the merged extras, marks the task running, and reports the repository's answer to every
 * registered callback before recording success or failure.
 */
package com.velberia.kim.core.client.pending.tasks

import androidx.collection.ArraySet
import com.velberia.kim.core.KIMDependencies
import com.velberia.kim.core.client.InnerCommonCallback
import com.velberia.kim.core.repository.callback.IResultCallback
import com.velberia.kim.core.service.http.CommonResult
import com.norvavio.woa.lib.wlog.WLog

class MsgReadStatusPendingTask() :
    AbsPendingTask("updateMsgReadStatus") {

    private val logTag = "MsgReadStatusPendingTask"

    /**
     * 批量更新已读状态时，控制一下合并后消息个数别太大
     */
    override fun <T : AbsPendingTask> canMerge(task: T): Boolean {
        // The size check adds the raw list sizes before duplicates are removed. For example, lists
        // of 60 and 39 ids (99) merge, but 60 and 40 (100) do not.
        return task is MsgReadStatusPendingTask &&
                task.getFunctionName() == getFunctionName() &&
                task.getExtras()["chatId"] == getExtras()["chatId"] &&
                task.getExtras()["assumerId"] == getExtras()["assumerId"] &&
                (getState() == 0 || getState() == 3 || getState() == 4) &&
                (task.getState() == 0 || task.getState() == 3 || task.getState() == 4) &&
                (((task.getExtras()["msgIdList"] as? List<*>)?.size ?: 0) + ((getExtras()["msgIdList"] as? List<*>)?.size ?: 0)) < 100
    }

    override fun <T : AbsPendingTask> onMerge(task: T) {
        super.onMerge(task)
        // canMerge is checked again here, so an incompatible task leaves this task's id list
        // unchanged.
        if (!canMerge(task)) return
        val msgIdList = task.getExtras()["msgIdList"] as? List<*>
        if (msgIdList != null && msgIdList.isNotEmpty()) {
            val exist = getExtras()["msgIdList"] as? List<*>
            // The set drops ids present in both lists, so the merged list can be shorter than the
            // sum of the two.
            val mersret = ArraySet<Any?>()
            if (exist != null && exist.isNotEmpty()) {
                mersret.addAll(exist)
            }
            mersret.addAll(msgIdList)
            getExtras()["msgIdList"] = mersret.toList()
        }
        mergeTask(task)
    }

    override fun execute() {
        // Missing chatId or id list ends the call below without markRunning, leaving the task's
        // state as it was.
        if (!isRunnable()) return

        val chatId = getExtras()["chatId"] as? String
        // A missing assumerId does not stop the task, unlike chatId.
        val assumerId = (getExtras()["assumerId"] as? String) ?: ""
        val seqIdList = getExtras()["msgIdList"] as? List<String>
        val callback = getExtras()["callback"] as? InnerCommonCallback<Boolean>
        if (chatId == null || seqIdList == null) {
            return
        }
        markRunning()
        WLog.log(logTag,
            "onRun, valid lifecycle?${hasLifecycleOwner()}, task:`${getFunctionName()}`, isRetry:${getFailedCount()>0}, callback:$callback")
        KIMDependencies.getMsgRepository().updateMsgReadStatus(assumerId,
            chatId,
            seqIdList,
            object : IResultCallback<Boolean?> {
                override fun onSuccess(response: Boolean?) {
                    markSuccess()
                    invokeCallbacks {
                        (it as? InnerCommonCallback<Boolean>)?.onSuccess(response ?: false)
                    }
                }

                override fun onError(result: CommonResult?) {
                    // Callbacks are told first: the third failure invalidates the task and clears its extras.
                    invokeCallbacks {
                        (it as? InnerCommonCallback<Boolean>)?.onError(result ?: CommonResult.unknownError())
                    }
                    // A null result is recorded with an empty reason.
                    markFailed(result?.result ?: "")
                }
            })
    }

    companion object
}
