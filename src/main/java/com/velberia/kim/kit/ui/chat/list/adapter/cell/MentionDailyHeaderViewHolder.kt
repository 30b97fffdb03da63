package com.velberia.kim.kit.ui.chat.list.adapter.cell

import android.view.View
import com.velberia.kim.kit.extension.chat.KIMExpChatListItemView

/**
 * Holds the inflated header root and adds no binding of its own.
 */
class MentionDailyHeaderViewHolder(header: View) :
    KIMExpChatListItemView<MentionDailyHeaderItem>(header) {
    // The row shows fixed content, so there is nothing to bind.
    override fun onBindData(data: MentionDailyHeaderItem, payloads: List<Any>) {}
}
