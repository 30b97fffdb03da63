/*
 * Extension that fetches the saved draft for the view model's chat from DraftHelper, possibly
 * null.
 */
package com.velberia.kim.message.ext.p.input

import com.velberia.kim.kit.ui.message.draft.KChatDraft
import com.velberia.kim.message.ext.p.input.draft.DraftHelper

private fun KMessageInputPanelViewModel.loadChatDraft(): KChatDraft? {
    return DraftHelper.loadDraft(chatId)
}
