/*
 * Binds chat list items by handing each item and its payloads to the cell, together with the item
 * view, so the cell does the drawing.
 */
package com.velberia.kim.kit.ui.chat.list.adapter.viewholder

import com.velberia.kim.kit.extension.chat.KIMExpChatBaseCell
import com.velberia.kim.kit.extension.chat.KIMExpChatListItemView
import com.velberia.kim.kit.ui.KEBaseMeatViewHolder
import com.velberia.kim.kit.ui.chat.list.adapter.KChatListItem

open class KEChatMeatViewHolder(cell: KIMExpChatBaseCell<KIMExpChatListItemView<KChatListItem>, KChatListItem>,
                                iv: KIMExpChatListItemView<KChatListItem>)
    : KEBaseMeatViewHolder<KIMExpChatListItemView<KChatListItem>, KChatListItem>(cell, iv) {
    /**
     * Payloads are forwarded as given, whether empty or not.
     */
    override fun onBindData(data: KChatListItem, payloads: List<Any>) {
        cell.onBindData(iv, data, payloads)
    }
}
