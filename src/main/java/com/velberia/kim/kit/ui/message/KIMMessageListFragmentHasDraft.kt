/*
 * Reports whether the fragment's chat currently has a stored draft.
 */
package com.velberia.kim.kit.ui.message

import com.velberia.kim.kit.ui.message.draft.KChatDraftRepository

/**
 * Only a null result from the repository means no draft.
 */
fun KIMMessageListFragment.hasDraft() = KChatDraftRepository.instance.getDraft(chatId) != null
