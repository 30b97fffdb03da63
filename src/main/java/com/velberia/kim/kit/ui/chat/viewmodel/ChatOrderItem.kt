/*
 * Holds the sort keys read once from a chat list item, alongside that item.
 */
package com.velberia.kim.kit.ui.chat.viewmodel

import com.velberia.kim.kit.ui.chat.list.adapter.KChatListItem

data class ChatOrderItem(
    val pinOrder: Int,
    val isStick: Boolean,
    val updateTime: Long,
    val source: KChatListItem
)
