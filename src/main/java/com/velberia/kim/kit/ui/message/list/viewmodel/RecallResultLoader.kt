package com.velberia.kim.kit.ui.message.list.viewmodel

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.remote.delegate.KIMCoreMsgSendDelegate
import com.velberia.kim.kit.utils.request.RequestUtil
import com.velberia.kim.kit.utils.request.Result

/**
 * Wraps [RequestUtil.syncRequest] around the SDK recall delegate.
 */
internal suspend fun KMessageListViewModel.recallResult(message: KIMCoreMessage): Result<KIMCoreMessage> =
    RequestUtil.syncRequest<KIMCoreMessage> { callback ->
        KIMCoreMsgSendDelegate.recallMessage(accountId, message.msgId, message.chatId, callback)
    }
