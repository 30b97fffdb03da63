/*
 * Answers re-edit queries through the list view model and, on re-edit, passes the message to each
 * input panel extension together with the input box's editable text.
 */
package com.velberia.kim.kit.ui.message

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.ui.message.list.OnReEditMsgListener
import com.norvavio.woa.lib.utils.oom.WOOMSafeWrapper

/**
 * @description 消息重编辑监听
 */
internal class MessageReEditListener(
    private val oomSafe: WOOMSafeWrapper<KIMMessageListFragment>
) : OnReEditMsgListener {

    override fun canReEdit(message: KIMCoreMessage): Boolean {
        return oomSafe.outer?.messageListViewModel?.canReEdit(message) ?: false
    }

    override fun onReEditMsg(message: KIMCoreMessage) {
        // Return inside this inline forEach exits the whole method, so a missing context or
        // editable text skips all remaining extensions.
        oomSafe.outer?.inputPanelExtensions?.forEach {
            it.addReEditMsg(
                oomSafe.outer?.requireContext() ?: return,
                message.chatId,
                message.msgId,
                oomSafe.outer?.messageListScreen?.inputPanel?.editText?.editableText ?: return
            )
        }
    }
}
