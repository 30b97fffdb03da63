/*
 * Completes a request to clear the unread count for one chat. On success it may queue a
 * SyncChatAfterReadChatPendingTask that carries chatId and assumerId, then it reports to an
 * InnerCommonCallback. A null result is replaced with false, and a null error is replaced with
 * CommonResult.unknownError().
 */
package com.velberia.kim.core.client

import com.velberia.kim.core.client.pending.PendingStateStore
import com.velberia.kim.core.client.pending.PendingTaskManager
import com.velberia.kim.core.client.pending.tasks.SyncChatAfterReadChatPendingTask
import com.velberia.kim.core.repository.callback.IResultCallback
import com.velberia.kim.core.service.http.CommonResult
import com.norvavio.woa.lib.wlog.WLog

/**
 * 清除聊天列表未读数回调
 */
internal class ClearChatUnreadCountByCallback(
     private val chatId: String,
     private val assumerId: String,
     private val callback : InnerCommonCallback<Boolean>,
):IResultCallback<Boolean>{

     override fun onSuccess(data: Boolean?) {
          // The task is queued only while PendingStateStore.consumeEnabledState is false. The
          // callback is notified in both cases, after any enqueue.
          if(!PendingStateStore.consumeEnabledState){
               WLog.log("KIMCoreClient", "clearChatUnreadCountBy onSuccess, isSyncChatFinished false, enqueue pending.")
               PendingTaskManager.enqueue(
                    SyncChatAfterReadChatPendingTask()
                         .putExtra("chatId", chatId)
                         .putExtra("assumerId", assumerId)
               )
          }
          callback.onSuccess(data ?: false)
     }

     override fun onError(errorCode: CommonResult?){
          callback.onError(errorCode ?: CommonResult.unknownError())
     }
}
