/*
 * Adapts the service-level KIMService.InvokeCallback for a quick-reply page query to the caller's
 * IResultCallback. onResult maps to onSuccess with the same PageResult, and onError maps
 * CommonResult through ErrorCode.create.
 */
package com.velberia.kim.core.client

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreQuickReplyRequest
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.core.service.KIMService
import com.velberia.kim.core.service.http.CommonResult
import com.norvavio.woa.lib.wlog.WLog

class KIMCoreClientGetMessageQuickRepliesCallback(private val callback: IResultCallback<KIMCoreQuickReplyRequest.PageResult>?) :
    KIMService.InvokeCallback<KIMCoreQuickReplyRequest.PageResult> {
    /**
     * InvokeCallback names its success method onResult, unlike the repository callbacks in this
     * package, so this is where it is renamed to the caller's onSuccess.
     */
    override fun onResult(result: KIMCoreQuickReplyRequest.PageResult) {
        WLog.log("KIMCoreClient", "getMessageQuickReplies success Thread:${Thread.currentThread()}")
        callback?.onSuccess(result)
    }

    override fun onError(error: CommonResult) {
        WLog.log("KIMCoreClient", "getMessageQuickReplies error $error")
        callback?.onError(ErrorCode.create(error))
    }

}
