/*
 * Fixes the generic cell holder to plain search result items and adds a bind that hands the data
 * to the cell rather than to the item view.
 */
package com.velberia.kim.sdk.search.ui.fragment.main.adapter.viewholder

import com.velberia.kim.api.search.ex.KIMBaseSearchResultItem
import com.velberia.kim.api.search.ex.KIMExpSearchBaseCell
import com.velberia.kim.api.search.ex.KIMExpSearchBaseItemView

class KSearchItemViewHolder(
    cell: KIMExpSearchBaseCell<KIMExpSearchBaseItemView<KIMBaseSearchResultItem>, KIMBaseSearchResultItem>,
    itemView: KIMExpSearchBaseItemView<KIMBaseSearchResultItem>
) : KBaseCellViewHolder<KIMExpSearchBaseItemView<KIMBaseSearchResultItem>, KIMBaseSearchResultItem>(cell, itemView) {

    /**
     * The cell binds the item view passed in, not the held iv, and the payloads are copied into a
     * new mutable list first.
     */
    @Suppress("UNCHECKED_CAST")
    fun bind(itemView: KIMExpSearchBaseItemView<KIMBaseSearchResultItem>, data: KIMBaseSearchResultItem, payloads: List<Any>) {
        cell.onBindData(itemView, data, payloads.toMutableList())
    }
}
