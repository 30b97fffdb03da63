/*
 * Forwards plain message-send events (attach, success and error) from the repository callback to
 * the caller's ISendMessageCallback and to SendStatusManager. Each event wraps the repository
 * KIMMessage, or an empty one if it is null, in a KIMCoreMessage flagged with the assumer-chat
 * value. It then posts that message to the caller through the disk callback pool and dispatches it
 * to SendStatusManager on the current thread.
 */
package com.velberia.kim.core.client

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.ISendMessageCallback
import com.velberia.kim.core.model.KIMMessage
import com.velberia.kim.core.repository.callback.ISendMsgCallback
import com.velberia.kim.core.service.http.CommonResult
import com.velberia.kim.core.utils.KIMThreadManager

class InnerSendMessageCallback constructor(
    private val isFromAssumerChat: Boolean,
    private val callback: ISendMessageCallback?
) : ISendMsgCallback {

    override fun onAttached(kingMessage: KIMMessage?) {
        val message = KIMCoreMessage(kingMessage ?: KIMMessage())
        message.isFromAssumerChat = isFromAssumerChat

        KIMThreadManager.getInstance().ensureDiskCallbackPool()?.executeTagged("InnerSendMessageCallback#onAttached"){
            callback?.onAttached(message)
        }
        // SendStatusManager gets the event even when the pool or the caller's callback is null, so
        // the shared status dispatch does not depend on a caller callback being supplied.
        SendStatusManager.getInstance().dispatchAttached(message)
    }

    override fun onSuss(kingMessage: KIMMessage?) {
        val message = KIMCoreMessage(kingMessage ?: KIMMessage())
        message.isFromAssumerChat = isFromAssumerChat

        KIMThreadManager.getInstance().ensureDiskCallbackPool()?.executeTagged("InnerSendMessageCallback#onSuss"){
            callback?.onSuss(message)
        }
        SendStatusManager.getInstance().dispatchSuccess(message)
    }

    override fun onError(kingMessage: KIMMessage?, result: CommonResult) {
        val message = KIMCoreMessage(kingMessage ?: KIMMessage())
        message.isFromAssumerChat = isFromAssumerChat

        // One ErrorCode instance is created here and shared by both receivers.
        val callbackError = ErrorCode.create(result)
        KIMThreadManager.getInstance().ensureDiskCallbackPool()?.executeTagged("InnerSendMessageCallback#onError"){
            callback?.onError(message, callbackError)
        }
        SendStatusManager.getInstance().dispatchError(message, callbackError)
    }

    companion object
}
