/*
 * Binds stick list items by forwarding to their item view. The holder keeps the cell that created
 * the view together with that view.
 */
package com.velberia.kim.sdk.collect.stick.adapter

import com.velberia.kim.kit.ui.KEBaseMeatViewHolder
import com.velberia.kim.sdk.collect.stick.cells.ext.KIMExpStickBaseCell
import com.velberia.kim.sdk.collect.stick.cells.ext.KIMExpStickBaseItemView
import com.velberia.kim.sdk.collect.stick.cells.ext.KIMExpStickItem

class KEStickMeatViewHolder(
    cell: KIMExpStickBaseCell<KIMExpStickBaseItemView<KIMExpStickItem>, KIMExpStickItem>,
    iv: KIMExpStickBaseItemView<KIMExpStickItem>
) :
    KEBaseMeatViewHolder<KIMExpStickBaseItemView<KIMExpStickItem>, KIMExpStickItem>(cell, iv) {
    /**
     * Hands the item and payloads to the view unchanged. An empty payload list comes from a full
     * bind, and a non-empty list holds the diffs from KStickListItemDiffCallback.
     */
    override fun onBindData(data: KIMExpStickItem, payloads: List<Any>) {
        iv.onBindData(data, payloads)
    }

}
