/*
 * List item carrying only a pinned flag and an update time, both fixed at construction and
 * returned unchanged by the overrides.
 */
package com.velberia.kim.kit.ui.chat.list.adapter.cell

import com.velberia.kim.kit.ui.chat.list.adapter.KChatListItem

class UnsupportedChatItem(private val timeMillis: Long, private val stick: Boolean) :
    KChatListItem(-1) {
    override fun isStick(): Boolean {
        return stick
    }

    override fun updateTime(): Long {
        return timeMillis
    }
}
