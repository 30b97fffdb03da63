/*
 * Implements the message service by handing both message-item creation and custom-message
 * transformation straight to MessageCreator, with no logic of its own.
 */
package kit.impl

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.extension.msg.KIMMessageService
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpMessageListItem
import com.velberia.kim.kit.ui.message.list.adapter.MessageItem
import com.velberia.kim.kit.ui.message.list.viewmodel.MessageCreator

/**
 * 消息接口实现
 */
class MessageServiceImpl : KIMMessageService {
    /**
     * Returns whatever MessageCreator builds, which may be null.
     */
    override fun createMessageItem(message: KIMCoreMessage, item: MessageItem): KIMExpMessageListItem? {
        return MessageCreator.createMessageItem(message, item)
    }

    override fun transformCustomMessage(message: KIMCoreMessage) {
        return MessageCreator.transformCustomMessage(message)
    }
}
