/*
 * Puts a recalled message back into the input panel for re-editing. It reads the recall record on
 * the disk IO dispatcher, then fetches any referenced message on the network IO dispatcher. The
 * recall transformer and then the app custom handler may each claim the click before the fallback
 * fills the editor. The click stat is recorded whenever a recall record exists.
 */
package com.velberia.kim.message.ext.p.input

import android.content.Context
import android.text.SpannableStringBuilder
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.db.KitDatabase
import com.velberia.kim.kit.remote.delegate.KIMCoreMsgGetDelegate
import com.velberia.kim.message.ext.p.message.stat.MessageExtStat
import com.velberia.kim.message.ext.p.message.utils.request.RequestUtil
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * 添加重新编辑消息
 */
internal suspend fun addReEditMsg(
    context: Context,
    viewModel: KMessageInputPanelViewModel,
    reEditMsgId: String,
    reEditMsgChatId: String
) {
    // The record is looked up by viewModel.chatId, while the referenced message is fetched with
    // reEditMsgChatId.
    val recallMsg = withContext(ThreadManager.getInstance().diskIO().asCoroutineDispatcher()) {
        KitDatabase.getInstance(WAppRuntime.getApplication()).recallMsgDao()
            .find(viewModel.chatId, reEditMsgId)
    }
    if (recallMsg == null) {
        return
    }
    val refMsgId: String = recallMsg.refMsgId
    // An empty refMsgId skips the request and leaves message null, so the reference state is not
    // changed.
    val message = if (refMsgId.isNotEmpty()) {
        withContext(ThreadManager.getInstance().networkIO().asCoroutineDispatcher()) {
            RequestUtil.syncRequest<KIMCoreMessage> {
                KIMCoreMsgGetDelegate.getMessage(
                    viewModel.assumerId,
                    reEditMsgChatId,
                    refMsgId,
                    it
                )
            }.result
        }
    } else {
        null
    }

    if (message != null) {
        viewModel._refMsgState.value = KMessageInputPanelViewModel.RefMsgState(message, false)
    }


    // The fallback runs only when both handlers return false; it posts the recall record and
    // appends its content as a new span.
    if (!KIM.control.recallMessageTransformer.onReEditClick(context, recallMsg)) {
        if (!viewModel.appCustomMsgHandled(context, recallMsg)) {
            viewModel._reEditLiveData.postValue(recallMsg)
            viewModel._appendEditLiveData.value =
                KMessageInputPanelViewModel.AppendEditEvent(
                    SpannableStringBuilder(
                        recallMsg.content
                    )
                )
        }
    }

    MessageExtStat.statReeditClick()
}
