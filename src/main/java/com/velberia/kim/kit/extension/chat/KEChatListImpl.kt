package com.velberia.kim.kit.extension.chat

/**
 * The kit's own chats in the chat list: private chats (1). Group chats (2) come with the group
 * module's KEChatListImpl, app chats (3) with the web-app module's.
 */
class KEChatListImpl : KIMExpChatList() {
    override fun supportChatTypes(): List<Int> = listOf(1)
}
