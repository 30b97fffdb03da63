package com.velberia.kim.kit.ui.chat.list.adapter.cell

import com.velberia.kim.kit.ui.chat.list.adapter.KChatListItem

/**
 * The list's header row (shown by KEHeaderCell), put first in every chat list; no chat stands behind it.
 */
class ChatFooter : KChatListItem(0) {
    override fun isStick(): Boolean = false

    override fun updateTime(): Long = 0
}
