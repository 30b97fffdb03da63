/*
 * Cell for the new-message separator row: it takes FallbackMessageListItem data and renders it
 * with NewMsgSeparatorViewHolder. It inflates the separator layout without attaching it to the
 * parent. Both support checks return false, so the separator can never be forwarded or picked in
 * multi-select mode.
 */
package com.velberia.kim.kit.ui.message.list.adapter.cell

import android.view.ViewGroup
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.databinding.KimUiMessageListNewMsgSeparatorBinding
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseCell
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpMessageListItem

internal class NewMsgSeparatorCell :
    KIMExpMessageBaseCell<NewMsgSeparatorViewHolder, FallbackMessageListItem>() {
    override fun onCreateView(parent: ViewGroup): NewMsgSeparatorViewHolder {
        val binding = KimUiMessageListNewMsgSeparatorBinding.inflate(
            parent.inflater,
            parent,
            false
        )
        return NewMsgSeparatorViewHolder(binding)
    }

    override fun supportForward(item: KIMExpMessageListItem): Boolean {
        return false
    }

    override fun supportMultiSelectMode(item: KIMExpMessageListItem): Boolean {
        return false
    }
}
