/*
 * Binds one message-list item into its item view by handing the view, the item and any
 * partial-change payloads to the cell that owns the layout. Callers can also trigger the item
 * view's highlight animation through the holder.
 */
package com.velberia.kim.kit.ui.message.list.adapter.viewholder

import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseCell
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseItemView
import com.velberia.kim.kit.ui.KEBaseMeatViewHolder
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpMessageListItem

internal class KEMessageMeatViewHolder(cell: KIMExpMessageBaseCell<KIMExpMessageBaseItemView<KIMExpMessageListItem>,KIMExpMessageListItem>, iv: KIMExpMessageBaseItemView<KIMExpMessageListItem>)
    : KEBaseMeatViewHolder<KIMExpMessageBaseItemView<KIMExpMessageListItem>, KIMExpMessageListItem>(cell, iv) {

    fun startHighlightAnimation() {
        iv.startHighlightAnimation()
    }

    override fun onBindData(data: KIMExpMessageListItem, payloads: List<Any>) {
        cell.onBindData(iv, data, payloads)
    }
}
