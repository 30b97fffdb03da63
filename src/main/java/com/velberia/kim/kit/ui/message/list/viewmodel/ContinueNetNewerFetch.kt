/*
 * A callable fetch step that requests messages forward from the anchor sequence through
 * KIMCoreMsgGetDelegate. It uses the view model's user and chat and the page count from the
 * continue parameter.
 */
package com.velberia.kim.kit.ui.message.list.viewmodel

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.remote.delegate.KIMCoreMsgGetDelegate

/**
 * 继续从服务端获取最新消息的请求
 */
internal class ContinueNetNewerFetch(
    private val model: KMessageListViewModel,
    private val continueRequestListParam: KMessageListViewModel.ContinueRequestParam
) : (IResultCallback<List<KIMCoreMessage>>) -> Unit {
    override fun invoke(resultCallback: IResultCallback<List<KIMCoreMessage>>) {
        fetchNetNewer(resultCallback)
    }

    private fun fetchNetNewer(resultCallback: IResultCallback<List<KIMCoreMessage>>) {
        // Unlike the cache fetch, the callback is passed through unwrapped, so the list reaches it
        // as the delegate delivers it.
        KIMCoreMsgGetDelegate.getHistoryMessagesForward(
            model.assumerId,
            model.chatId,
            continueRequestListParam.anchorSeq(),
            continueRequestListParam.pageCount(),
            resultCallback
        )
    }
}
