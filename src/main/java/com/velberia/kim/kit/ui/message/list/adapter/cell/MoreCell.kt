/*
 * A public cell that inflates the more-view layout into a MoreViewHolder for placeholder list
 * items. It is the only cell here that isn't internal. It opts out of forwarding and multi-select
 * for every item, so placeholder rows never take part in either mode.
 */
package com.velberia.kim.kit.ui.message.list.adapter.cell

import android.view.ViewGroup
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.databinding.KimUiMessageListMoreViewBinding
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseCell
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpMessageListItem

class MoreCell : KIMExpMessageBaseCell<MoreViewHolder, PlaceholderMessageListItem>() {
    override fun onCreateView(parent: ViewGroup): MoreViewHolder {
        val binding = KimUiMessageListMoreViewBinding.inflate(
            parent.inflater,
            parent,
            false
        )
        return MoreViewHolder(binding)
    }

    override fun supportForward(item: KIMExpMessageListItem): Boolean {
        return false
    }

    override fun supportMultiSelectMode(item: KIMExpMessageListItem): Boolean {
        return false
    }
}
