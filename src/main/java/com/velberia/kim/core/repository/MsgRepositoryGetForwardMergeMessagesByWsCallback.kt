/*
 * Acts as the WebSocket counterpart of the forward-merge fetch callback, wrapping the
 * ForwardMergeMessages payload in KIMMergeMessages for an optional IResultCallback and forwarding
 * errors unchanged.
 */
package com.velberia.kim.core.repository

import com.velberia.kim.core.model.KIMMergeMessages
import com.velberia.kim.core.repository.callback.IResultCallback
import com.velberia.kim.core.service.KIMService
import com.velberia.kim.core.service.http.CommonResult
import com.velberia.kim.core.service.model.ForwardMergeMessages

class MsgRepositoryGetForwardMergeMessagesByWsCallback internal constructor(private val callback: IResultCallback<KIMMergeMessages>?) :
    KIMService.InvokeCallback<ForwardMergeMessages> {
    override fun onResult(result: ForwardMergeMessages) {
        if (callback!=null) {
            // No assumer id is held here, so an empty string fills the slot where the HTTP variant
            // passes its assumerId.
            callback.onSuccess(KIMMergeMessages("", result))
        }
    }

    override fun onError(error: CommonResult) {
        if (callback!=null) {
            callback.onError(error)
        }
    }
}
