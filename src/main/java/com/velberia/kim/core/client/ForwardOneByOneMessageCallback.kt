/*
 * Completes a one-by-one message forward in the same way as the merged forward. The batch result
 * becomes a KIMCoreMergeForwardMessage.ForwardResult and errors become ErrorCode values, and each
 * is posted through the client, not delivered directly.
 */
package com.velberia.kim.core.client

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.content.KIMCoreMergeForwardMessage
import com.velberia.kim.core.repository.callback.IResultCallback
import com.velberia.kim.core.service.http.CommonResult
import com.velberia.kim.core.service.model.ForwardBatchResult
import com.norvavio.woa.lib.wlog.WLog

/**
 * 文件类：ForwardOneByOneMessageCallback
 * 描述：逐条消息转发回调
 */
internal class ForwardOneByOneMessageCallback(
     private val callback : com.velberia.kim.core.api.callback.IResultCallback<KIMCoreMergeForwardMessage.ForwardResult>?,
     private val client : KIMCoreClient
): IResultCallback<ForwardBatchResult>{
    override fun onSuccess(result: ForwardBatchResult) {
        WLog.log("KIMCoreClient", "forwardOneByOneMessage onSuccess")
        // No wrapper is created and nothing is posted when the callback is null.
        callback?.let{
            client.postSuccess(it,KIMCoreMergeForwardMessage.ForwardResult(result))
        }
    }

    override fun onError(errorCode: CommonResult) {
        // The raw CommonResult is logged before conversion. If the callback is null, nothing is
        // posted.
        WLog.log("KIMCoreClient", "forwardOneByOneMessage onError:$errorCode")
        callback?.let{
            client.postError(it,ErrorCode.create(errorCode))
        }
    }
}
