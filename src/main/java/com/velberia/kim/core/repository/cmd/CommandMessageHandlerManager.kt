/*
 * Routes each command to the handler registered for the model's target value and is itself a
 * handler. A target with no registered handler yields false. Registering again for the same target
 * replaces the earlier handler.
 */
package com.velberia.kim.core.repository.cmd

import android.util.SparseArray
import com.velberia.kim.core.model.ws.WebSocketOrderMsgModel
import com.velberia.kim.core.repository.MsgRepository

class CommandMessageHandlerManager : ICommandMessageHandler {

    private val handlers = SparseArray<ICommandMessageHandler>()

    override fun handle(
        webSocketMsgModel: WebSocketOrderMsgModel,
        newMsgHandleCallback: MsgRepository.NewMsgHandleCallback?,
    ): Boolean {
        return handlers[webSocketMsgModel.target]?.handle(
            webSocketMsgModel,
            newMsgHandleCallback
        ) ?: false
    }

    fun registerHandler(target: Int, handler: ICommandMessageHandler) {
        handlers.put(target, handler)
    }
}
