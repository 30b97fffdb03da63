/*
 * Converts the Messages of an HTTP batch fetch into KIMMessage objects tagged with the chatId
 * given at construction, then hands them, or the error, to an optional IResultCallback.
 */
package com.velberia.kim.core.repository

import com.velberia.kim.core.model.KIMMessage
import com.velberia.kim.core.repository.callback.IResultCallback
import com.velberia.kim.core.service.KIMService
import com.velberia.kim.core.service.http.CommonResult
import com.velberia.kim.core.service.model.Messages

class MsgRepositoryGetBatchMsgsByHttpCallback internal constructor(
    private val callback: IResultCallback<List<KIMMessage>>?,
    private val chatId: String,
) :
    KIMService.InvokeCallback<Messages> {
    /**
     * A null messages gives a null chatMsgs argument instead of an exception, and fromChatMsgs
     * decides what list that becomes.
     */
    override fun onResult(messages: Messages?) {
        if (callback!=null) {
            callback.onSuccess(
                KIMMessage.fromChatMsgs(
                    chatId,
                    messages?.chatMsgs
                )
            )
        }
    }

    override fun onError(result: CommonResult?) {
        if (callback!=null) {
            callback.onError(result)
        }
    }
}
