/*
 * A callable fetch step that takes a result callback and asks the core for local history messages.
 * It queries the view model's user and chat, starts at the anchor sequence from the continue
 * parameter and is limited to its page count.
 */
package com.velberia.kim.kit.ui.message.list.viewmodel

import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.IResultCallback

/**
 * 继续从本地缓存读取本地历史消息请求
 */
internal class ContinueCacheOrderFetch(
    private val model: KMessageListViewModel,
    private val continueRequestListParam: KMessageListViewModel.ContinueRequestParam
) : (IResultCallback<List<KIMCoreMessage>>) -> Unit {
    override fun invoke(resultCallback: IResultCallback<List<KIMCoreMessage>>) {
        fetchLocalHistory(resultCallback)
    }

    private fun fetchLocalHistory(resultCallback: IResultCallback<List<KIMCoreMessage>>) {
        // The callback is wrapped in CacheOrderMsgCallback, so the receiver gets a mutable copy of
        // the list.
        KIMCore.instance().getHistoryMessagesFromLocal(
            model.assumerId,
            model.chatId,
            continueRequestListParam.anchorSeq(),
            continueRequestListParam.pageCount(),
            CacheOrderMsgCallback(resultCallback)
        )
    }
}
