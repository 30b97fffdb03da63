/*
 * Maps the HTTP QuickReplyResult into a KIMCoreQuickReplyRequest.Result and passes it, or the
 * error, to another InvokeCallback that may be null.
 */
package com.velberia.kim.core.repository

import com.velberia.kim.core.api.KIMCoreQuickReplyRequest
import com.velberia.kim.core.service.KIMService
import com.velberia.kim.core.service.http.CommonResult
import com.velberia.kim.core.service.model.QuickReplyResult

class MsgRepositoryMessageQuickReplyByHttpCallback internal constructor(private val callback: KIMService.InvokeCallback<KIMCoreQuickReplyRequest.Result>?) :
    KIMService.InvokeCallback<QuickReplyResult> {
    override fun onError(result: CommonResult?) {
        if (callback!=null){
            callback.onError(result)
        }
    }

    override fun onResult(result: QuickReplyResult) {
        if (callback!=null){
            // The new Result is built from replyId, replyCid and time, in that order.
            callback.onResult(KIMCoreQuickReplyRequest.Result(result.replyId,result.replyCid,result.time))
        }
    }
}
