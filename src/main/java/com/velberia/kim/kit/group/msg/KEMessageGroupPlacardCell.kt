/*
 * Builds list rows for GroupPlacard items by inflating the placard item layout into a
 * KEMessageGroupPlacardView, and opts these rows out of multi-select and forwarding.
 */
package com.velberia.kim.kit.group.msg

import android.view.ViewGroup

import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseCell
import com.velberia.kim.kit.group.databinding.GroupMessageListGroupPlacardItemBinding
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpMessageListItem

class KEMessageGroupPlacardCell : KIMExpMessageBaseCell<KEMessageGroupPlacardView, GroupPlacard>() {
    override fun onCreateView(parent: ViewGroup): KEMessageGroupPlacardView {
        return KEMessageGroupPlacardView(
            GroupMessageListGroupPlacardItemBinding.inflate(parent.inflater, parent, false)
        )
    }

    /**
     * Returns false for every item, so a placard row cannot be selected together with other
     * messages.
     */
    override fun supportMultiSelectMode(item: KIMExpMessageListItem): Boolean {
        return false
    }

    override fun supportForward(item: KIMExpMessageListItem): Boolean {
        return false
    }
}
