/*
 * Builds the row view for KIMSearchCommonItem results from SearchMainCommonItemBinding. Unlike the
 * file and document cells, it hands the parent to the item view as well.
 */
package com.velberia.kim.sdk.search.ui.fragment.main.adapter.cell

import android.view.ViewGroup

import com.velberia.kim.api.search.ex.KIMExpSearchBaseCell
import com.velberia.kim.api.search.ex.KIMSearchCommonItem
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.sdk.search.databinding.SearchMainCommonItemBinding

internal class KEMainSearchCommonCell: KIMExpSearchBaseCell<KMainSearchCommonItemView, KIMSearchCommonItem>() {
    override fun createView(parent: ViewGroup): KMainSearchCommonItemView {
        // The parent is passed both for inflation and to the item view's constructor; the binding
        // itself is not attached.
        val itemView = KMainSearchCommonItemView(parent,
            SearchMainCommonItemBinding.inflate(parent.inflater, parent, false))
        return itemView
    }
}
