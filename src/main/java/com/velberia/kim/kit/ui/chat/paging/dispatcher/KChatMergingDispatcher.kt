/*
 * Builds the full chat list for assummerId. Each page of chats is merged with the boxes those
 * chats belong to and with the extension chats, then passed through prependPlaceholder. The result
 * replaces the view state's rows in one update.
 */
package com.velberia.kim.kit.ui.chat.paging.dispatcher

import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.kit.ui.chat.paging.dispatcher.abs.ChatListViewState
import com.velberia.kim.kit.ui.chat.paging.dispatcher.abs.KBaseChatMergingDispatcher
import com.norvavio.woa.lib.wlog.WLog

/**
 * 全部会话列表：会话与所属盒子、扩展会话合并排序后更新列表
 */
open class KChatMergingDispatcher(
    assummerId: String,
    dispatcherProvider: ChatListViewState
) : KBaseChatMergingDispatcher(assummerId, dispatcherProvider) {

    override val logTag: String
        get() = "KChatMergingDispatcher"

    override fun applyChats(
        pagingFrom: String,
        chatList: List<KIMCoreChat>,
        signalTime: Pair<String, Long>
    ) {
        val orderedList = mergeList2(chatList, getBoxListForChats(chatList), getExtChatItems())
        val withPlaceholder = prependPlaceholder(orderedList)
        // The log shows the chat count before merging and the row count after.
        WLog.log(
            logTag,
            "dispatchChats($assummerId), allChats:${chatList.size}, orderedList:${withPlaceholder.size}"
        )
        // Loading ends, and the rows, signal time and paging source change together in one state
        // copy.
        updateState {
            it.copy(
                isLoading = false,
                chats = withPlaceholder,
                signalTime = signalTime,
                pagingFrom = pagingFrom,
            )
        }
    }
}
