/*
 * Builds the list item types shown after a jump to a message and posts them to the view model's
 * list item LiveData. The list holds a has-more item and a footer, plus a highlight item when
 * requested.
 */
package com.velberia.kim.kit.ui.message.list.viewmodel

import com.velberia.kim.core.api.KIMCoreMessage
import com.norvavio.woa.lib.wlog.WLog

/**
 * 跳转消息数据抛出
 */
internal class JumpMessagesPost(
    private val result: List<KIMCoreMessage>?,
    private val highlight: Boolean,
    private val model: KMessageListViewModel
) : () -> Unit {
    override fun invoke() {
        postJumpMessages()
    }

    private fun postJumpMessages() {
        WLog.log(
            "MessageListViewModel", "KIMCoreMsgGetDelegate.getHistoryMessagesForward size = ${result?.size ?: -1}"
        )
        // A full page is taken as exactly 20 messages, so only a result of size 20 sets hasMore;
        // for example, 19 messages or a null result gives false.
        val hasMore = if (null == result) false else result.size == 20  //hasMoreMessage
        val list: List<KMessageListViewModel.ListItemType> = KMessageListViewModel.ListItemType.ListItemFactory(
            KMessageListViewModel.ListItemType.HasMoreItem(hasMore)
        )
        //append footer
        var listUpdate: List<KMessageListViewModel.ListItemType> =
            list + KMessageListViewModel.ListItemType.ListFooter
        // With highlight, the list is rebuilt with the same has-more and footer items plus a
        // HighlightItem. The highlight sequence id is -1 when the view model has none.
        if (highlight) {
            //append item highlight
            val highlightSeqId = model.messageListItemLiveData()?.highlightSeqId() ?: -1
            listUpdate = KMessageListViewModel.ListItemType.ListItemFactory(
                KMessageListViewModel.ListItemType.HasMoreItem(hasMore)
            ) + KMessageListViewModel.ListItemType.ListFooter + KMessageListViewModel.ListItemType.HighlightItem(
                highlightSeqId
            )
        }
        // postValue lets this run off the main thread.
        model.listItemTypesLiveData().postValue(listUpdate)
    }
}
