/*
 * Callback for a long press on a chat list item.
 */
package com.velberia.kim.kit.ui.chat.list

import androidx.annotation.MainThread
import com.velberia.kim.kit.ui.chat.list.adapter.KChatListItem

/**
 * 功能描述: 列表item长点击监听
 */
fun interface ChatLongClickListener {
    @MainThread
    fun onLongClick(chatItem: KChatListItem): Boolean

    companion object {
        @JvmField
        val DEFAULT = ChatLongClickListener { true }
    }
}
