/*
 * Adapts the repository's batch chat callback to the public API callback and logs each outcome
 * under the KIMCoreClient tag. The chat list passes through unchanged, and errors are converted
 * with ErrorCode.create.
 */
package com.velberia.kim.core.client

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.core.repository.callback.IResultCallback
import com.velberia.kim.core.service.http.CommonResult
import com.norvavio.woa.lib.wlog.WLog

/**
 *
 *
 * 批量获取会话回调
 */
internal class BatchChatCallback(
     private val callback : com.velberia.kim.core.api.callback.IResultCallback<List<KIMCoreChat>>?
): IResultCallback<List<KIMCoreChat>>{

    override fun onSuccess(result: List<KIMCoreChat>) {
        // Logs the current thread, which shows which thread the repository used to call onSuccess.
        WLog.log("KIMCoreClient","getBatchChat onSuccess Thread: ${Thread.currentThread()}")
        callback?.onSuccess(result)
    }

    override fun onError(errorCode: CommonResult) {
        WLog.log("KIMCoreClient","getBatchChat onError:$errorCode")
        // When the public callback is null, both outcomes only write to the log.
        callback?.onError(ErrorCode.create(errorCode))
    }

}
