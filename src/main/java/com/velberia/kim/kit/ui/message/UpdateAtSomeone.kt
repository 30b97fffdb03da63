/*
 * Inserts a mention into the chat input, then focuses it and raises the keyboard. One member is
 * loaded on the fragment's disk dispatcher, and nothing is inserted when that member has no
 * mention name. Both branches cast state to ListStateLoaded to read the mention permission, so the
 * state must be that type.
 */
package com.velberia.kim.kit.ui.message

import android.widget.EditText
import com.velberia.kim.core.api.KIMCoreChatMember
import com.velberia.kim.kit.R
import com.velberia.kim.kit.api.KIMGroupMember
import com.velberia.kim.kit.ui.message.list.viewmodel.KMessageListViewModel
import com.velberia.kim.kit.utils.span.KAtSomeoneProcessor
import com.norvavio.woa.lib.utils.WKeyboardUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun updateAtSomeone(
    fragment: KIMMessageListFragment,
    isAtAll: Boolean,
    state: KMessageListViewModel.InputPanelState,
    member: KIMCoreChatMember?,
) {
    if (isAtAll) {
        // "-1" is the id used when mentioning everyone
        KAtSomeoneProcessor.processAtSomeone(
            fragment.messageListScreen.inputPanel?.editText,
            fragment.getString(R.string.kim_ui_member_list_at_all),
            "-1",
            isAtAll,
            (state as KMessageListViewModel.InputPanelState.ListStateLoaded).canAtSomeone()
        )
    } else {
        // A null member turns into empty ids passed to the lookup.
        val chatId = member?.chatId.orEmpty()
        val userId = member?.userId.orEmpty()
        val groupMember: KIMGroupMember =
            withContext(fragment.diskDispatcher) { loadGroupMember(chatId, userId) }
        val name: String? = groupMember.atName()
        if (!name.isNullOrEmpty()) {
            // Service agents get the same "-1" id as the everyone mention rather than their user
            // id.
            KAtSomeoneProcessor.processAtSomeone(
                fragment.messageListScreen.inputPanel?.editText,
                name,
                if (groupMember.isServiceAgent) "-1" else userId,
                false,
                (state as KMessageListViewModel.InputPanelState.ListStateLoaded).canAtSomeone()
            )
        }
    }
    // The keyboard appears about 350 ms after insertion: a 50 ms suspend, then a 300 ms post on
    // the edit text; no edit text means no keyboard.
    delay(50L)
    fragment.messageListScreen.inputPanel?.editText?.let { editText ->
        editText.postDelayed(
            {
                showKeyboard(editText)
            },
            300L
        )
    }
}

private fun showKeyboard(editText: EditText) {
    editText.requestFocus()
    WKeyboardUtil.showSoftInput(editText)
}
