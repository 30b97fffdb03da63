package com.velberia.kim.kit.ui.chat.list.adapter.cell

import android.view.View
import com.velberia.kim.kit.extension.chat.KIMExpChatListItemView

/**
 * Shared by UnsupportedCell and StickyUnsupportedCell; only the inflated layout differs.
 */
class UnsupportedViewHolder(view: View) : KIMExpChatListItemView<UnsupportedChatItem>(view) {
    // The row shows fixed content, so there is nothing to bind.
    override fun onBindData(data: UnsupportedChatItem, payloads: List<Any>) {}
}
