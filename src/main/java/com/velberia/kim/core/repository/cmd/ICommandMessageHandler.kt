/*
 * Contract for command handlers. handle receives the order model and an optional callback and
 * returns a Boolean result.
 */
package com.velberia.kim.core.repository.cmd

import com.velberia.kim.core.model.ws.WebSocketOrderMsgModel
import com.velberia.kim.core.repository.MsgRepository

fun interface ICommandMessageHandler {

    fun handle(
        webSocketMsgModel: WebSocketOrderMsgModel,
        newMsgHandleCallback: MsgRepository.NewMsgHandleCallback?,
    ): Boolean
}
