/*
 * Builds the plain, non-sticky row for an UnsupportedChatItem: inflates the unsupported-item
 * layout unattached to the parent and wraps it in an UnsupportedViewHolder, whose bind step does
 * nothing.
 */
package com.velberia.kim.kit.ui.chat.list.adapter.cell

import android.view.ViewGroup
import com.velberia.kim.kit.R
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.extension.chat.KIMExpChatBaseCell

class UnsupportedCell : KIMExpChatBaseCell<UnsupportedViewHolder, UnsupportedChatItem>() {

    override fun onCreateView(parent: ViewGroup): UnsupportedViewHolder {
        val inflate = parent.inflater.inflate(
            R.layout.kim_ui_chat_list_item_unsupported,
            parent,
            false
        )
        return UnsupportedViewHolder(inflate)
    }

}
