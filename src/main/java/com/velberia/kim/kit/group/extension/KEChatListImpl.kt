package com.velberia.kim.kit.group.extension

import com.velberia.kim.kit.extension.chat.KIMExpChatList

/**
 * The group module's chats in the chat list: group chats (type 2).
 */
class KEChatListImpl : KIMExpChatList() {
    override fun supportChatTypes(): List<Int> = listOf(2)
}
