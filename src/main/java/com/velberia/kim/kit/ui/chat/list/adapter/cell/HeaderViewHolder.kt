package com.velberia.kim.kit.ui.chat.list.adapter.cell

import android.view.View
import com.velberia.kim.kit.extension.chat.KIMExpChatListItemView

/**
 * Typed on ChatFooter to match the item type of KEHeaderCell.
 */
class HeaderViewHolder(header: View) : KIMExpChatListItemView<ChatFooter>(header) {
    // The row shows fixed content, so there is nothing to bind.
    override fun onBindData(data: ChatFooter, payloads: List<Any>) {}
}
