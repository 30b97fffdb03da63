/*
 * Declares a linkup service with two message hooks: transformCustomMessage returns nothing, and
 * createMessageItem may return null when it builds no list item for the message.
 */
package com.velberia.kim.kit.extension.msg

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpMessageListItem
import com.velberia.kim.kit.ui.message.list.adapter.MessageItem
import com.norvavio.woa.lib.meatframe.linkup.KIMISdkLinkupService

interface KIMMessageService : KIMISdkLinkupService {
    fun transformCustomMessage(message: KIMCoreMessage)
    fun createMessageItem(
        message: KIMCoreMessage,
        item: MessageItem
    ): KIMExpMessageListItem?
}
