/*
 * Wraps a sticky-chat KChatEntryViewModel so that its loading runs only when
 * StickyFoldSettings.isChatFoldStickyEnabled is set, while the click, long-click and touch
 * listeners come from the shared all-chats view model. The state LiveData is read once at
 * construction and returned as is, so observers see stickViewModel's state whether or not the flag
 * is on.
 */
package com.velberia.kim.kit.ui.chat.sticky.viewmodel

import androidx.lifecycle.LiveData
import app.chat.sticky.StickyFoldSettings
import com.velberia.kim.kit.ui.chat.list.ChatClickListener
import com.velberia.kim.kit.ui.chat.list.ChatLongClickListener
import com.velberia.kim.kit.ui.chat.list.adapter.KChatListItem
import com.velberia.kim.kit.ui.chat.viewmodel.KBaseChatListViewModel
import com.velberia.kim.kit.ui.chat.viewmodel.KChatEntryViewModel

/**
 *  Description : 聚合置顶会话ViewModel
 */
class KChatFoldStickyViewModelDelegate(
    private val allChatsSharedViewModel: KChatEntryViewModel,
    private val stickViewModel: KChatEntryViewModel,
) {

    private val stickState: LiveData<KBaseChatListViewModel.State> = stickViewModel.state

    /**
     * Loads right away on creation, so a caller gets a first refresh without having to call
     * loadChats.
     */
    init {
        if (StickyFoldSettings.isChatFoldStickyEnabled) {
            stickViewModel.refreshChats()
        }
    }

    fun getClickListener(): ChatClickListener {
        // Falls back to DEFAULT when the shared view model holds no listener, so callers never get
        // null here.
        return allChatsSharedViewModel.clickListener ?: ChatClickListener.DEFAULT
    }

    fun getLongClickListener(): ChatLongClickListener {
        return allChatsSharedViewModel.longClickListener ?: ChatLongClickListener.DEFAULT
    }

    fun getChatList(): KChatEntryViewModel.ChatItemTouchListener<KChatListItem>? {
        return allChatsSharedViewModel.chatItemTouchListener
    }

    fun loadChats() {
        if (StickyFoldSettings.isChatFoldStickyEnabled) {
            stickViewModel.refreshChats()
        }
    }

    fun loadRecentChats() {
        if (StickyFoldSettings.isChatFoldStickyEnabled) {
            stickViewModel.loadRecentChats()
        }
    }

    fun getState(): LiveData<KBaseChatListViewModel.State> {
        return stickState
    }


}
