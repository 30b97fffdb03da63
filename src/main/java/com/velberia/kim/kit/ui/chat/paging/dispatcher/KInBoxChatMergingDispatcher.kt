/*
 * Builds the chat list for a box view. applyChats narrows the incoming chats by box and orders
 * them through the base class's mergeList2, with no box items and no extra items. It then prepends
 * a placeholder, logs the sizes and writes the result into the shared view state with loading
 * cleared. filterByBoxType narrows only when boxTypes is exactly one of three single-value lists.
 */
package com.velberia.kim.kit.ui.chat.paging.dispatcher

import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.kit.ui.chat.paging.dispatcher.abs.ChatListViewState
import com.velberia.kim.kit.ui.chat.paging.dispatcher.abs.KBaseChatMergingDispatcher
import com.norvavio.woa.lib.wlog.WLog

// box类型chatlist：按boxType过滤后排序并更新
class KInBoxChatMergingDispatcher(
    assummerId: String,
    private val boxTypes: List<Int>,
    dispatcherProvider: ChatListViewState
) : KBaseChatMergingDispatcher(
    assummerId, dispatcherProvider
) {
    override val logTag: String
        get() = "KInBoxChatMergingDispatcher($boxTypes)"

    override fun applyChats(
        pagingFrom: String,
        allChats: List<KIMCoreChat>,
        signalTime: Pair<String, Long>
    ) {
        val filteredChats = filterByBoxType(allChats)
        val orderedList = mergeList2(filteredChats, arrayListOf(), null)
        val withPlaceholder = prependPlaceholder(orderedList)
        WLog.log(
            logTag,
            "dispatchChats($assummerId,$boxTypes), reorderChatItems done, allChats:${allChats.size}, orderedList:${withPlaceholder.size}"
        )
        updateState {
            it.copy(
                isLoading = false,
                chats = withPlaceholder,
                signalTime = signalTime,
                pagingFrom = pagingFrom,
            )
        }
    }

    // 单个boxType的列表只保留该box中未删除的会话，其它列表不过滤
    private fun filterByBoxType(list: List<KIMCoreChat>): List<KIMCoreChat> {
        // Kotlin's when compares lists with equals, so only a one-element list holding one of
        // these constants matches. A list such as listOf(2147483645, 2) falls through, and nothing
        // is filtered.
        when (boxTypes) {
            listOf(2147483645) -> return list.filter { it.boxType == 2 && !it.isDeleted() }
            listOf(2147483642) -> return list.filter { it.boxType == 4 && !it.isDeleted() }
            listOf(2147483641) -> return list.filter { it.boxType == 1 && !it.isDeleted() }
        }
        return list
    }

}
