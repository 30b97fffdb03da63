/*
 * Item for the loading row: never pinned, with an update time of zero.
 */
package com.velberia.kim.kit.ui.chat.list.adapter.cell

import com.velberia.kim.kit.ui.chat.list.adapter.KChatListItem

class LoadingMoreItem : KChatListItem(0) {
    override fun isStick(): Boolean = false

    override fun updateTime(): Long = 0
}
