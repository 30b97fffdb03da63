/*
 * Callback for a tap on a chat list item. DEFAULT ignores the tap.
 */
package com.velberia.kim.kit.ui.chat.list

import androidx.annotation.MainThread
import com.velberia.kim.kit.ui.chat.list.adapter.KChatListItem

/**
 * 功能描述: 列表item点击监听
 */
fun interface ChatClickListener {
    @MainThread
    fun onClick(chatItem: KChatListItem)

    companion object {
        @JvmField
        val DEFAULT = ChatClickListener {}
    }
}
