/*
 * Builds the chat list for a tag view. applyChats keeps only the chats whose ids are in the
 * "chatIds" extra and orders them via mergeList2 with no boxes or extra items. It then prepends a
 * placeholder and publishes the result into the view state along with the signal time and paging
 * source.
 */
package com.velberia.kim.kit.ui.chat.paging.dispatcher

import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.kit.ui.chat.paging.dispatcher.abs.ChatListViewState
import com.velberia.kim.kit.ui.chat.paging.dispatcher.abs.KBaseChatMergingDispatcher
import com.norvavio.woa.lib.wlog.WLog

// tag类型chatlist：按chatIds过滤后排序并更新
class KInTagChatMergingDispatcher(
    assummerId: String,
    dispatcherProvider: ChatListViewState
) : KBaseChatMergingDispatcher(
    assummerId, dispatcherProvider
) {
    override val logTag: String
        get() = "KInTagChatMergingDispatcher"

    override fun applyChats(
        pagingFrom: String,
        allChats: List<KIMCoreChat>,
        signalTime: Pair<String, Long>
    ) {
        val filteredChats = filterByChatIds(allChats)
        val orderedList = mergeList2(filteredChats, arrayListOf(), null)
        val withPlaceholder = prependPlaceholder(orderedList)
        WLog.log(
            logTag,
            "dispatchChats($assummerId), reorderChatItems done, allChats:${allChats.size}, orderedList:${withPlaceholder.size}."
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

    private fun filterByChatIds(list: List<KIMCoreChat>): List<KIMCoreChat> {
        // The extra is read as a nullable set of chat ids. When it is absent or empty, the tag
        // view receives no chats at all rather than every chat.
        val cids = getExtra("chatIds") as Set<String>?
        return if (cids.isNullOrEmpty()) emptyList() else list.filter {
            cids.contains(it.chatId)
        }
    }

}
