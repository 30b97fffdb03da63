/*
 * Reports the outcome of clearing a draft as a Boolean. On success only, it also tells the client
 * that the draft for chatId and draftKey is now an empty string.
 */
package com.velberia.kim.core.client

import com.velberia.kim.core.repository.callback.IResultCallback
import com.velberia.kim.core.service.http.CommonResult
import com.norvavio.woa.lib.wlog.WLog

/**
 *
 *
 * 清除草稿回调
 */
internal class ClearDraftCallback(
     private val callback :  com.velberia.kim.core.api.callback.IResultCallback<Boolean>?,
     private val client : KIMCoreClient,
     private val chatId : String,
     private val draftKey : String
): IResultCallback<Boolean> {

     override fun onSuccess(result: Boolean) {
          WLog.log("KIMCoreClient","clearDraft onSuccess Thread:${Thread.currentThread()}")
          // The repository's result value is ignored, and success is always reported as true,
          // before the client is notified.
          callback?.onSuccess(true)
          client.notifyDraftChanged(chatId,draftKey,"")
     }

     override fun onError(errorCode: CommonResult) {
          WLog.log("KIMCoreClient","clearDraft onError:$errorCode")
          // Failures are reported as onSuccess(false) and never through onError. No draft change
          // is notified.
          callback?.onSuccess(false)
     }

}
