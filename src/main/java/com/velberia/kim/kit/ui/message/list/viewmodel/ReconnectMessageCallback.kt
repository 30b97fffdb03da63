/*
 * Takes the messages fetched after a reconnect and feeds them to the view model. It clears the
 * reconnect state, records a send time, applies the messages, loads them into the list with load
 * type 6 and the given pair, then stores the last message. Every step goes through the wrapper, so
 * all are skipped once the view model is gone. Errors are only logged.
 */
package com.velberia.kim.kit.ui.message.list.viewmodel

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.IResultCallback
import com.norvavio.woa.lib.utils.oom.WOOMSafeWrapper
import com.norvavio.woa.lib.wlog.WLog

class ReconnectMessageCallback(
    private val wrapper: WOOMSafeWrapper<KMessageListViewModel>,
    private val pair: Pair<String, Long>
) : IResultCallback<List<KIMCoreMessage>> {

    override fun onSuccess(result: List<KIMCoreMessage>?) {
        wrapper.outer ?: WLog.log("MessageListViewModel", "loadReconnectMessage() oomSafe  KMessageListViewModel is null")
        wrapper.outer?.clearReconnectState()
        // Only a non-empty list updates the last send time, taken from the first element.
        if (result.isNullOrEmpty().not()) {
            wrapper.outer?.setLastSendTime(result?.first()?.sendTime ?: 0L)
        }
        WLog.log("MessageListViewModel", "loadReconnectMessage getHistoryMessagesByRange onSuccess result:${result?.size}")
        wrapper.outer?.applyReconnectMessages(result)
        wrapper.outer?.loadMessagesInRange(
            result,
            false,
            false,
            0,
            wrapper.outer?.isReconnecting() ?: false, pair = pair,
            loadType = 6
        )
        // Stores null when the result is null or empty.
        wrapper.outer?.setLastReconnectMessage(result?.lastOrNull())
    }

    override fun onError(errorCode: ErrorCode) {
        WLog.log("MessageListViewModel", "Load reconnect messages occurred error = $errorCode")
    }
}
