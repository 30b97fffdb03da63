package com.velberia.kim.kit.ui.chat.paging.dispatcher.abs

import com.velberia.kim.kit.ui.chat.list.adapter.KChatListItem
import com.velberia.kim.kit.ui.chat.viewmodel.KBaseChatListViewModel
import com.velberia.kim.kit.ui.message.draft.KChatDraft

/**
 * 会话List状态机
 */
interface ChatListViewState {
    // list state
    var state: KBaseChatListViewModel.State?

    val displayState: KBaseChatListViewModel.State?

    // chat分页状态
    var paginationState: KBaseChatListViewModel.PaginationState?

    // chatList草稿
    val drafts: List<KChatDraft>?

    /**
     * 更新会话
     */
    fun updateItem(item: KChatListItem)
}
