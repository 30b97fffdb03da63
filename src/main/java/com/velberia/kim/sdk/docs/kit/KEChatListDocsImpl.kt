/*
 * Chat-list extension that reports support for chat type 4 only.
 */
package com.velberia.kim.sdk.docs.kit

import com.velberia.kim.kit.extension.chat.KIMExpChatList

class KEChatListDocsImpl : KIMExpChatList() {
    override fun supportChatTypes(): List<Int> {
        return listOf(4)
    }
}
