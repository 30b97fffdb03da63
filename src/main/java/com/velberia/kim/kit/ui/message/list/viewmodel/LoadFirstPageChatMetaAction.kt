/*
 * A function object that asks for chat meta of the view model's current user and chat. A
 * ChatMetaCallback built with the same latch and view model receives the result and counts the
 * latch down when done.
 */
package com.velberia.kim.kit.ui.message.list.viewmodel

import com.velberia.kim.kit.remote.delegate.KIMCoreChatGetDelegate
import com.norvavio.woa.lib.utils.oom.WOOMSafeWrapper
import java.util.concurrent.CountDownLatch

internal class LoadFirstPageChatMetaAction(
    private val countDownLatch: CountDownLatch,
    private val viewModel: KMessageListViewModel
) : (WOOMSafeWrapper<KMessageListViewModel>) -> Unit {

    override fun invoke(oomSafe: WOOMSafeWrapper<KMessageListViewModel>) {
        // Empty strings are sent when the wrapper no longer holds the view model.
        KIMCoreChatGetDelegate.getChatMetaInfo(
            oomSafe.outer?.currentBizUid ?: "",
            oomSafe.outer?.chatId
                ?: "", ChatMetaCallback(oomSafe, countDownLatch, viewModel)
        )
    }
}
