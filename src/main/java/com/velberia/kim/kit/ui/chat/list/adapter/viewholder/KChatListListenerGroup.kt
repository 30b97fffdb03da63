/*
 * Declares the click and long-click listeners that a chat list view holder reads; implementations
 * supply both.
 */
package com.velberia.kim.kit.ui.chat.list.adapter.viewholder

import com.velberia.kim.kit.ui.chat.list.ChatClickListener
import com.velberia.kim.kit.ui.chat.list.ChatLongClickListener

/**
 * 该接口负责记录会话消息列表viewHolder中的监听
 */
interface KChatListListenerGroup {
    val chatClickListener: ChatClickListener

    val chatLongClickListener: ChatLongClickListener
}
