/*
 * A callable fetch step that calls KIMCoreMsgGetDelegate.getHistoryMessages for the view model's
 * user and chat. It uses the anchor sequence and page count from the continue parameter.
 */
package com.velberia.kim.kit.ui.message.list.viewmodel

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.remote.delegate.KIMCoreMsgGetDelegate

/**
 * 继续往后拉取消息请求
 */
internal class ContinuePosNextFetch(
    private val model: KMessageListViewModel,
    private val continueRequestListParam: KMessageListViewModel.ContinueRequestParam
) :
    (IResultCallback<List<KIMCoreMessage>>) -> Unit {
    override fun invoke(resultCallback: IResultCallback<List<KIMCoreMessage>>) {
        fetchPosNext(resultCallback)
    }

    private fun fetchPosNext(resultCallback: IResultCallback<List<KIMCoreMessage>>) {
        // Unlike ContinueNetNewerFetch, which uses the forward call, this uses the plain history
        // call from the same anchor, and the caller's callback is passed straight through.
        KIMCoreMsgGetDelegate.getHistoryMessages(
            model.assumerId,
            model.chatId,
            continueRequestListParam.anchorSeq(),
            continueRequestListParam.pageCount(),
            resultCallback
        )
    }
}
