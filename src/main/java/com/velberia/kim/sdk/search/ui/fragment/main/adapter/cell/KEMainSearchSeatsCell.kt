/*
 * Builds the row view for seats search results, giving KMainSearchSeatsItemView both the parent
 * and a newly inflated SearchMainSeatsItemBinding.
 */
package com.velberia.kim.sdk.search.ui.fragment.main.adapter.cell

import android.view.ViewGroup

import com.velberia.kim.api.search.ex.KIMExpSearchBaseCell
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.sdk.search.databinding.SearchMainSeatsItemBinding

internal class KEMainSearchSeatsCell: KIMExpSearchBaseCell<KMainSearchSeatsItemView, KSearchSeatsResultItem>() {
    override fun createView(parent: ViewGroup): KMainSearchSeatsItemView {
        // Inflating with attachToRoot false leaves the binding unattached to parent.
        val itemView = KMainSearchSeatsItemView(parent,
                SearchMainSeatsItemBinding.inflate(parent.inflater, parent, false))
        return itemView
    }
}
