/*
 * Serves as the WebSocket form of the quick reply adapter, converting QuickReplyResult into
 * KIMCoreQuickReplyRequest.Result for an optional InvokeCallback and forwarding errors as they
 * are.
 */
package com.velberia.kim.core.repository

import com.velberia.kim.core.api.KIMCoreQuickReplyRequest
import com.velberia.kim.core.service.KIMService
import com.velberia.kim.core.service.http.CommonResult
import com.velberia.kim.core.service.model.QuickReplyResult

class MsgRepositoryMessageQuickReplyByWsCallback internal constructor(private val callback: KIMService.InvokeCallback<KIMCoreQuickReplyRequest.Result>?) :
    KIMService.InvokeCallback<QuickReplyResult> {
    override fun onError(error: CommonResult) {
        if (callback!=null){
            callback.onError(error)
        }
    }

    override fun onResult(result: QuickReplyResult) {
        if (callback!=null){
            // The field mapping matches the HTTP adapter, so both transports deliver the same
            // Result shape.
            callback.onResult(KIMCoreQuickReplyRequest.Result(result.replyId,result.replyCid,result.time))
        }
    }
}
