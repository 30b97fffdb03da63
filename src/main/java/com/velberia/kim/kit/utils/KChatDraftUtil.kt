/*
 * Static entry points that pass saving and removing a chat's draft, keyed by chat id, to the
 * shared KChatDraftRepository instance.
 */
package com.velberia.kim.kit.utils

import com.velberia.kim.kit.ui.message.draft.KChatDraftRepository

/**
 * Description:草稿工具类
 */

object KChatDraftUtil{
    @JvmStatic
    fun deleteDraft(chatId: String) {
        KChatDraftRepository.instance.removeDraft(chatId)
    }

    @JvmStatic
    fun updateDraft(chatId: String, content: String, quoteText: String?) {
        KChatDraftRepository.instance.saveDraft(chatId, content, quoteText)
    }
}
