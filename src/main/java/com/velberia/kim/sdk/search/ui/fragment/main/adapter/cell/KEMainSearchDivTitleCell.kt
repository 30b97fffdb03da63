/*
 * Builds the section title row for search results by wrapping a freshly inflated
 * SearchMainDivTitleBinding in KSearchDivTitleView.
 */
package com.velberia.kim.sdk.search.ui.fragment.main.adapter.cell

import android.view.ViewGroup

import com.velberia.kim.api.search.ex.KIMExpSearchBaseCell
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.sdk.search.databinding.SearchMainDivTitleBinding

internal class KEMainSearchDivTitleCell: KIMExpSearchBaseCell<KSearchDivTitleView, KSearchDivTitleItem>() {
    override fun createView(parent: ViewGroup): KSearchDivTitleView {
        // Each call inflates a new, unattached binding and uses parent only for layout params.
        val itemView = KSearchDivTitleView(
            SearchMainDivTitleBinding.inflate(parent.inflater, parent, false))
        return itemView
    }
}
