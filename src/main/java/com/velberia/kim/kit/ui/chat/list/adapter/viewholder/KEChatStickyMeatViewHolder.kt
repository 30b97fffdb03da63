/*
 * Sticky variant of the chat view holder: binding is delegated the same way, but the cell is a
 * KIMExpChatStickyBaseCell.
 */
package com.velberia.kim.kit.ui.chat.list.adapter.viewholder

import com.velberia.kim.kit.extension.chat.KIMExpChatListItemView
import com.velberia.kim.kit.extension.chat.KIMExpChatStickyBaseCell
import com.velberia.kim.kit.ui.KEBaseMeatViewHolder
import com.velberia.kim.kit.ui.chat.list.adapter.KChatListItem

open class KEChatStickyMeatViewHolder(cell: KIMExpChatStickyBaseCell<KIMExpChatListItemView<KChatListItem>, KChatListItem>,
                                      iv: KIMExpChatListItemView<KChatListItem>)
    : KEBaseMeatViewHolder<KIMExpChatListItemView<KChatListItem>, KChatListItem>(cell, iv) {
    /**
     * Passes the item view, item and payloads to the cell unchanged, so any partial-update
     * handling is left to the cell.
     */
    override fun onBindData(data: KChatListItem, payloads: List<Any>) {
        cell.onBindData(iv, data, payloads)
    }
}
