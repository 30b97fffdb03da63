/*
 * Turns the Messages of a WebSocket batch fetch into KIMMessage objects for an optional
 * IResultCallback and passes errors through unchanged; a null callback ignores both.
 */
package com.velberia.kim.core.repository

import com.velberia.kim.core.model.KIMMessage
import com.velberia.kim.core.repository.callback.IResultCallback
import com.velberia.kim.core.service.KIMService
import com.velberia.kim.core.service.http.CommonResult
import com.velberia.kim.core.service.model.Messages

class MsgRepositoryGetBatchMsgByWsCallback internal constructor(private val callback: IResultCallback<List<KIMMessage>>?) :
    KIMService.InvokeCallback<Messages> {
    override fun onResult(messages: Messages) {
        if (callback!=null){
            // fromChatMsgs gets an empty string in the slot where the HTTP variant passes the
            // chatId it was built with.
            callback.onSuccess(
                KIMMessage.fromChatMsgs(
                    "",
                    messages.chatMsgs
                )
            )
        }
    }

    override fun onError(error: CommonResult) {
        if (callback != null) {
            callback.onError(error);
        }
    }
}
