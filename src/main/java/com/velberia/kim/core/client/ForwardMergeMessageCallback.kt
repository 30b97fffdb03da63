/*
 * Completes a merged message forward. The ForwardBatchResult is wrapped in
 * KIMCoreMergeForwardMessage.ForwardResult and errors are wrapped in ErrorCode. Both are handed to
 * the client's postSuccess or postError instead of being delivered directly. Without a callback,
 * both paths only log.
 */
package com.velberia.kim.core.client

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.content.KIMCoreMergeForwardMessage
import com.velberia.kim.core.repository.callback.IResultCallback
import com.velberia.kim.core.service.http.CommonResult
import com.velberia.kim.core.service.model.ForwardBatchResult
import com.norvavio.woa.lib.wlog.WLog

/**
 * 文件类：ForwardMergeMessageCallback
 * 描述：合并消息转发回调
 */
internal class ForwardMergeMessageCallback(
     private val callback : com.velberia.kim.core.api.callback.IResultCallback<KIMCoreMergeForwardMessage.ForwardResult>?,
     private val client : KIMCoreClient
): IResultCallback<ForwardBatchResult>{
    override fun onSuccess(result: ForwardBatchResult) {
        WLog.log("KIMCoreClient", "forwardMergeMessage onSuccess")
        // The let block skips both the wrapping and the posting when the callback is null.
        callback?.let{
            client.postSuccess(it,KIMCoreMergeForwardMessage.ForwardResult(result))
        }

    }

    override fun onError(errorCode: CommonResult) {
        WLog.log("KIMCoreClient", "forwardMergeMessage onError:$errorCode")
        // As on success, the CommonResult is converted only when there is a callback to post it
        // to.
        callback?.let{
            client.postError(it,ErrorCode.create(errorCode))
        }
    }
}
