/*
 * Builds the "more" row shown in search results by wrapping a newly inflated
 * SearchItemSearchMoreBinding in KSearchDivMoreView.
 */
package com.velberia.kim.sdk.search.ui.fragment.main.adapter.cell

import android.view.ViewGroup

import com.velberia.kim.api.search.ex.KIMExpSearchBaseCell
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.sdk.search.databinding.SearchItemSearchMoreBinding

internal class KEMainSearchDivMoreCell: KIMExpSearchBaseCell<KSearchDivMoreView, KSearchDivMoreItem>() {
    override fun createView(parent: ViewGroup): KSearchDivMoreView {
        // Inflation uses parent only for layout params; the binding is not attached to it.
        val itemView = KSearchDivMoreView(
                SearchItemSearchMoreBinding.inflate(parent.inflater, parent, false))
        return itemView
    }
}
