/*
 * Holds the chat list's click and long-click listeners, each backed by KListenerDelegate, which
 * receives the constructor value and a factory for a forwarding wrapper.
 */
package com.velberia.kim.kit.ui.chat.list.adapter.viewholder

import com.velberia.kim.kit.ui.chat.list.ChatClickListener
import com.velberia.kim.kit.ui.chat.list.ChatLongClickListener
import com.velberia.kim.kit.ui.chat.list.adapter.KChatListItem
import com.velberia.kim.kit.utils.KListenerDelegate

/**
 * 会话消息列表中的监听组会用到的全局变量都在此处
 */
class KChatListListenerGroupImpl(
    chatClickListener: ChatClickListener = ChatClickListener.DEFAULT,
    chatLongClickListener: ChatLongClickListener = ChatLongClickListener.DEFAULT
) : KChatListListenerGroup {

    /**
     * The wrapper calls realListener() on every click instead of keeping one listener, so it
     * reaches whichever listener that supplier returns at click time.
     */
    override var chatClickListener: ChatClickListener by KListenerDelegate(chatClickListener) { realListener ->
        object : ChatClickListener {
            override fun onClick(item: KChatListItem) {
                realListener().onClick(item)
            }
        }
    }

    override var chatLongClickListener: ChatLongClickListener by KListenerDelegate(
        chatLongClickListener,
        { realListener ->
            object : ChatLongClickListener {
                // Passes the supplied listener's Boolean back unchanged.
                override fun onLongClick(item: KChatListItem): Boolean {
                    return realListener().onLongClick(item)
                }
            }
        }
    )
}
