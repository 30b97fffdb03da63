/*
 * Declares suspend hooks for saving and restoring input-panel drafts, re-editing a recalled
 * message and pasting, each returning a Boolean. The companion holds Bundle keys for passing
 * extras.
 */
package com.velberia.kim.kit.ui.message.list

import android.os.Bundle
import android.text.Editable
import android.widget.EditText
import com.velberia.kim.kit.db.entity.RecallMsgEntity
import com.velberia.kim.kit.ui.message.draft.KChatDraft

/**
 * 输入面板的一些操作回调
 */
interface KInputPanelActionListener {

    suspend fun onSaveDraft(input: Editable, params: Bundle): Boolean

    suspend fun onRestoreDraft(editable: Editable?, draft: KChatDraft, params:Bundle): Boolean

    suspend fun onReEditMsg(editText: EditText?, recallMsg: RecallMsgEntity, callback: (params: Bundle) -> Unit): Boolean

    /**
     * The pasted text arrives as a DisposableString, whose Editable is cleared the first time its
     * text is read.
     */
    suspend fun onPaste(editText: EditText?, paste: DisposableString?, params: Bundle, s: CharSequence?, start: Int, before: Int, count: Int, callback: (params: Bundle) -> Unit): Boolean

    companion object {
        /**
         * ref msg
         */
        const val EXTRA_REF_MSG = "extra_ref_msg"

        /**
         * assumer id
         */
        const val EXTRA_ASSUMER_ID = "assumerId"

        /**
         * chat id
         */
        const val EXTRA_CHAT_ID = "extra_chat_id"
    }
}
