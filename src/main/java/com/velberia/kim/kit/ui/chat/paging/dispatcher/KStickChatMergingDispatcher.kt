/*
 * Builds the pinned section of the chat list. applyChats gathers the boxes for the incoming chats
 * and, when none are found, falls back to fetching every box of the account. It keeps only the
 * stuck chats and merges them with those boxes and the extension items. Finally it prepends a
 * placeholder and publishes the list into the view state.
 */
package com.velberia.kim.kit.ui.chat.paging.dispatcher

import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreBox
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.kit.ui.chat.paging.dispatcher.abs.ChatListViewState
import com.velberia.kim.kit.ui.chat.paging.dispatcher.abs.KBaseChatMergingDispatcher
import com.velberia.kim.kit.utils.request.RequestUtil
import com.norvavio.woa.lib.wlog.WLog

class KStickChatMergingDispatcher(
    assummerId: String,
    dispatcherProvider: ChatListViewState
) : KBaseChatMergingDispatcher(
    assummerId, dispatcherProvider
) {
    override val logTag: String
        get() = "KStickChatMergingDispatcher"

    override fun applyChats(
        pagingFrom: String,
        allChats: List<KIMCoreChat>,
        signalTime: Pair<String, Long>
    ) {
        //获取boxitems
        val boxItems: MutableList<KIMCoreBox> = getBoxListForChats(allChats).toMutableList()
        // When no box matched the chats, all boxes for assummerId are requested through
        // RequestUtil.syncRequest, and the result is read as soon as it returns. Only stickied
        // boxes are added, and a null result leaves boxItems empty.
        if (boxItems.isEmpty()) {
            //全部文件夹 置顶展示
            val queryAllBoxes =
                RequestUtil.syncRequest<List<KIMCoreBox>> { callback ->
                    KIMCore.instance()
                        .getBoxList(assummerId, callback)
                }
            queryAllBoxes.result?.let {
                val stickiedBoxes = it.filter { it.isStickied }
                if (stickiedBoxes.isNotEmpty()) {
                    boxItems.addAll(stickiedBoxes)
                }
            }
        }
        val stickChats = filterStickiedChats(allChats)
        // Unlike the box and tag dispatchers, this one passes its boxes and getExtChatItems() to
        // mergeList2, so they are ordered together with the stuck chats.
        val orderedList = mergeList2(stickChats, boxItems, getExtChatItems())
        val withPlaceholder = prependPlaceholder(orderedList)
        WLog.log(
            logTag,
            "dispatchChats($assummerId), reorderChatItems done, allChats:${allChats.size}, orderedList:${withPlaceholder.size}"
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


    private fun filterStickiedChats(list: List<KIMCoreChat>): List<KIMCoreChat> {
        return list.filter { it.isStick() }
    }

}
