/*
 * Chat list extension that declares support for chat type 3 only.
 */
package com.velberia.kim.sdk.webapp.extension

import com.velberia.kim.kit.extension.chat.KIMExpChatList

class KEChatListImpl : KIMExpChatList() {
    /**
     * 仅支持会话类型 3
     */
    override fun supportChatTypes() = listOf(3)
}
