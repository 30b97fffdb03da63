/*
 * Creates the row view for pinned merged-message items from the merge layout, inflated unattached
 * so the list attaches it.
 */
package com.velberia.kim.sdk.collect.stick.cells

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velberia.kim.sdk.collect.databinding.CollectItemMsgCollectMergeBinding
import com.velberia.kim.sdk.collect.stick.cells.ext.KIMExpStickBaseCell

class KEStickMsgMergeCell : KIMExpStickBaseCell<KEStickMsgMergeItemView, KIMExpStickMsgMergeItem>() {
    override fun onCreateView(parent: ViewGroup): KEStickMsgMergeItemView {
        return KEStickMsgMergeItemView(
            CollectItemMsgCollectMergeBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }
}
