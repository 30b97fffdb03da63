/*
 * Chat list cell for private and group chats. It builds a KEChatDefaultView over the chat list
 * item layout, bound to ChatItem.
 */
package com.velberia.kim.message.ext.p.chat.cell

import android.view.ViewGroup
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.extension.chat.KIMExpChatBaseCell
import com.velberia.kim.kit.message.ext.databinding.KimUiChatListItemViewBinding

/**
 * The chat list's cell for private and group chats.
 */
class KEChatDefaultCell : KIMExpChatBaseCell<KEChatDefaultView, ChatItem>() {
    /**
     * Inflated without attaching to the parent.
     */
    override fun onCreateView(parent: ViewGroup): KEChatDefaultView {
        return KEChatDefaultView(KimUiChatListItemViewBinding.inflate(parent.inflater, parent, false))
    }
}
