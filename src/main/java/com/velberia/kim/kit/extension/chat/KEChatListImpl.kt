package com.velberia.kim.kit.extension.chat

/**
 * The kit's own chats in the chat list: private (1) and group (2) chats.
 */
class KEChatListImpl : KIMExpChatList() {
    override fun supportChatTypes(): List<Int> = listOf(1, 2)
}
