/*
 * Adapts the KIMService.InvokeCallback for sending a quick reply to the caller's IResultCallback.
 * The Result object passes through from onResult to onSuccess, and a CommonResult error is
 * converted with ErrorCode.create, each after a log line.
 */
package com.velberia.kim.core.client

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreQuickReplyRequest
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.core.service.KIMService
import com.velberia.kim.core.service.http.CommonResult
import com.norvavio.woa.lib.wlog.WLog

class KIMCoreClientMessageQuickReplyCallback(val callback: IResultCallback<KIMCoreQuickReplyRequest.Result>?) :
    KIMService.InvokeCallback<KIMCoreQuickReplyRequest.Result> {
    override fun onResult(result: KIMCoreQuickReplyRequest.Result) {
        // The log line includes the Result's string form as well as the thread, so the reply
        // outcome itself appears in the log.
        WLog.log("KIMCoreClient", "messageQuickReply success $result Thread:${Thread.currentThread()}")
        callback?.onSuccess(result)
    }

    override fun onError(error: CommonResult) {
        WLog.log("KIMCoreClient", "messageQuickReply error $error")
        callback?.onError(ErrorCode.create(error))
    }

}
