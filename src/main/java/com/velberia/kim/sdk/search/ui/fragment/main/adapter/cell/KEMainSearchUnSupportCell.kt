/*
 * Builds the row view for unsupported result items. It reuses the common item layout,
 * SearchMainCommonItemBinding, but wraps it in KMainSearchUnSupportItemView.
 */
package com.velberia.kim.sdk.search.ui.fragment.main.adapter.cell

import android.view.ViewGroup

import com.velberia.kim.api.search.ex.KIMExpSearchBaseCell
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.sdk.search.databinding.SearchMainCommonItemBinding

internal class KEMainSearchUnSupportCell: KIMExpSearchBaseCell<KMainSearchUnSupportItemView, KSearchUnSupportItem>() {
    override fun createView(parent: ViewGroup): KMainSearchUnSupportItemView {
        // Unlike the common cell, it does not pass parent to the item view; parent is used only
        // for inflation.
        val itemView = KMainSearchUnSupportItemView(
            SearchMainCommonItemBinding.inflate(parent.inflater, parent, false))
        return itemView
    }
}
