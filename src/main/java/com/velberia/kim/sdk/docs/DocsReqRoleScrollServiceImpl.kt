/*
 * Keeps the message list's scroll-to-bottom flag in a companion-object variable, so every instance
 * reads and writes one shared value, which starts as true.
 */
package com.velberia.kim.sdk.docs

import com.velberia.kim.kit.extension.msg.list.inter.KMessageListScrollToBottomService

class DocsReqRoleScrollServiceImpl : KMessageListScrollToBottomService {

    override fun getScrollToBottom(): Boolean {
        return enableScrollToBottom
    }

    override fun setScrollToBottom(enable: Boolean) {
        enableScrollToBottom = enable
    }

    companion object {
        var enableScrollToBottom: Boolean = true
    }
}
