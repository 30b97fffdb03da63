/*
 * Creates the list cell for LAN-file messages by inflating the LAN-file item layout, unattached to
 * the parent, and wrapping its binding in a KEMessageLanFileItemView that binds KLanFileItem data.
 */
package com.velberia.kim.kit.message.ext.message.cell

import android.view.ViewGroup
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseCell
import com.velberia.kim.kit.message.ext.databinding.KimUiMessageListLanFileItemBinding
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpMessageListItem

class KEMessageLanFileCell: KIMExpMessageBaseCell<KEMessageLanFileItemView, KLanFileItem>() {

    override fun onCreateView(parent: ViewGroup): KEMessageLanFileItemView {
        val binding: KimUiMessageListLanFileItemBinding =
            KimUiMessageListLanFileItemBinding.inflate(parent.inflater, parent, false)
        return KEMessageLanFileItemView(binding)
    }
    /**
     * Returns false for every item, so this cell never takes part in multi-select.
     */
    override fun supportMultiSelectMode(item: KIMExpMessageListItem): Boolean {
        return false
    }
}
