/*
 * Forwards chat custom-data changes for one chat to the view model's group silent state.
 */
package com.velberia.kim.message.ext.p.input

import com.velberia.kim.core.api.event.KIMCoreChatCustomDataChangeListener
import com.velberia.kim.core.api.event.KIMCoreChatCustomDataResult
import com.norvavio.woa.lib.wlog.WLog

/**
 * 群自定义数据更改的监听
 */
class ChatCustomDataListener(
    private val chatId: String,
    private val viewModel: KMessageInputPanelViewModel
) :
    KIMCoreChatCustomDataChangeListener {
    override fun process(result: KIMCoreChatCustomDataResult) {
        // Events for other chats are dropped without logging.
        if (chatId == result.chatId) {
            viewModel.updateGroupSilentState(result)
            WLog.debugLog(
                "KMessageInputPanelViewModel",
                "update customData is ${result.customData}",
            )
        }
    }
}
