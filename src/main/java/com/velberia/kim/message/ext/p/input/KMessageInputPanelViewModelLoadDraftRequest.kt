/*
 * Fetches the message a draft refers to and returns the request wrapper's result, which may be
 * null.
 */
package com.velberia.kim.message.ext.p.input

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.remote.delegate.KIMCoreMsgGetDelegate
import com.velberia.kim.kit.ui.message.draft.KChatDraft
import com.velberia.kim.message.ext.p.message.utils.request.RequestUtil

private fun KMessageInputPanelViewModel.loadDraftRequest(
    assumerId: String, draft: KChatDraft
): KIMCoreMessage? {
    return RequestUtil.syncRequest<KIMCoreMessage> {
        // refId must be set, because a null one throws NullPointerException here.
        KIMCoreMsgGetDelegate.getMessage(
            assumerId, draft.chatId, draft.refId!!, it
        )
    }.result
}
