package com.velberia.kim.kit.ui.chat.list.adapter.cell

import android.view.View
import com.velberia.kim.kit.extension.chat.KIMExpChatListItemView

/**
 * Plain holder for the loading row, with no state of its own.
 */
class LoadingMoreViewHolder(header: View) : KIMExpChatListItemView<LoadingMoreItem>(header) {
    // The row shows fixed content, so there is nothing to bind.
    override fun onBindData(data: LoadingMoreItem, payloads: List<Any>) {}
}
