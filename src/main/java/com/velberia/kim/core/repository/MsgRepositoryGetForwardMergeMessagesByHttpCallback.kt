/*
 * Wraps a fetched ForwardMergeMessages, together with the assumerId given at construction, into
 * KIMMergeMessages for an optional IResultCallback; errors pass through unchanged.
 */
package com.velberia.kim.core.repository

import com.velberia.kim.core.model.KIMMergeMessages
import com.velberia.kim.core.repository.callback.IResultCallback
import com.velberia.kim.core.service.KIMService
import com.velberia.kim.core.service.http.CommonResult
import com.velberia.kim.core.service.model.ForwardMergeMessages

class MsgRepositoryGetForwardMergeMessagesByHttpCallback internal constructor(
    private val callback: IResultCallback<KIMMergeMessages>?,
    private val assumerId: String,
) :
    KIMService.InvokeCallback<ForwardMergeMessages> {
    /**
     * Nothing is built when callback is null; otherwise each result creates a new KIMMergeMessages
     * that pairs assumerId with the payload.
     */
    override fun onResult(result: ForwardMergeMessages) {
        if (callback!=null) {
            callback.onSuccess(KIMMergeMessages(assumerId, result))
        }
    }

    override fun onError(result: CommonResult?) {
        if (callback!=null) {
            callback.onError(result)
        }
    }
}
