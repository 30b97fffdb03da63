package com.velberia.kim.kit.ui.chat.list.adapter.cell

import com.velberia.kim.kit.ui.chat.list.adapter.KChatListItem

/**
 * The header row of the daily @mention list; no chat stands behind it.
 */
class MentionDailyHeaderItem : KChatListItem(0) {
    override fun isStick(): Boolean = false

    override fun updateTime(): Long = 0
}
