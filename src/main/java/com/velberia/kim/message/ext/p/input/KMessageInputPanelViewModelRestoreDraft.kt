/*
 * Hands a saved draft to the input-panel listeners, then publishes a reset-edit event carrying the
 * editable on the main thread.
 */
package com.velberia.kim.message.ext.p.input

import android.text.SpannableStringBuilder
import androidx.core.os.bundleOf
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.ui.message.draft.KChatDraft
import com.norvavio.woa.lib.utils.ThreadManager

private suspend fun restoreDraft(
    draft: KChatDraft,
    assumerId: String,
    model: KMessageInputPanelViewModel,
    editable: SpannableStringBuilder
) {
    val bundle = bundleOf(
        "extra_chat_id" to draft.chatId,
        "assumerId" to assumerId,
        "extra_ref_msg" to model.getRefMsg()
    )
    // Loops over a snapshot of the listeners, and the first listener returning true stops the
    // loop.
    for (listener in KIM.getControl().inputPanelActionListeners.toList()) {
        if (listener.onRestoreDraft(editable, draft, bundle)) {
            break
        }
    }
    // A LiveData value can only be set on the main thread, hence the post.
    ThreadManager.getInstance().mainThreadHandler().post {
        model._resetEditLiveData.value = KMessageInputPanelViewModel.ResetEditEvent(editable, true)
    }
}
