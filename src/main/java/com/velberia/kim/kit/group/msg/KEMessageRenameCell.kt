/*
 * Builds list rows for RenameItem entries by inflating the shared system message layout into a
 * KEMessageRenameView; these rows are kept out of multi-select.
 */
package com.velberia.kim.kit.group.msg

import android.view.ViewGroup

import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseCell
import com.velberia.kim.kit.group.databinding.KimUiMessageListItemSystemMessageBinding
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpMessageListItem

class KEMessageRenameCell : KIMExpMessageBaseCell<KEMessageRenameView, RenameItem>() {
    override fun onCreateView(parent: ViewGroup): KEMessageRenameView {
        return KEMessageRenameView(
            binding = KimUiMessageListItemSystemMessageBinding.inflate(parent.inflater, parent, false)
        )
    }

    /**
     * Returns false for any item; unlike the placard cell, forwarding support is left to the base
     * class.
     */
    override fun supportMultiSelectMode(item: KIMExpMessageListItem): Boolean {
        return false
    }
}
