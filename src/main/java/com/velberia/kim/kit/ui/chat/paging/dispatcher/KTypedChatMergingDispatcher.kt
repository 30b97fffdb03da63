/*
 * Narrows incoming chats by chat type before handing them to KChatMergingDispatcher. onChatsLoaded
 * filters each loaded batch and then runs the inherited loading path, so merging, ordering and
 * state updates stay in the parent class.
 */
package com.velberia.kim.kit.ui.chat.paging.dispatcher

import app.chat.type.isAssumerChat
import app.chat.type.isGroupChat
import app.chat.type.isPrivateChat
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.kit.api.isServiceDeskChat
import com.velberia.kim.kit.ui.chat.paging.dispatcher.abs.ChatListViewState

class KTypedChatMergingDispatcher(
    assummerId: String,
    private val chatTypes: List<Int>,
    dispatcherProvider: ChatListViewState
) : KChatMergingDispatcher(
    assummerId, dispatcherProvider
) {
    override fun onChatsLoaded(
        pagingFrom: String,
        comingChatList: List<KIMCoreChat>,
        signalTime: Pair<String, Long>
    ) {
        super.onChatsLoaded(pagingFrom, filterByChatTypes(comingChatList), signalTime)
    }

    // 单一会话类型的列表只保留对应类型的会话，其它列表不过滤
    private fun filterByChatTypes(comingChatList: List<KIMCoreChat>): List<KIMCoreChat> {
        // Matching is by list equality, so only a single-element chatTypes selects a filter.
        // listOf(2) keeps group chats, while listOf(1, 2) or an empty list passes everything
        // through.
        return when (chatTypes) {
            listOf(1) -> comingChatList.filter { it.isPrivateChat }
            listOf(2) -> comingChatList.filter { it.isGroupChat }
            listOf(4) -> comingChatList.filter { it.isAssumerChat }
            listOf(Int.MAX_VALUE) -> comingChatList.filter { it.isServiceDeskChat() }
            else -> comingChatList
        }
    }

    override val logTag: String
        get() = "KTypedChatMergingDispatcher($chatTypes)"
}
