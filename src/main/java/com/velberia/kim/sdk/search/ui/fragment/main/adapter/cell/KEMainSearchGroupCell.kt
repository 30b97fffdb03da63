/*
 * Builds the row view for group search results, giving KMainSearchGroupItemView both the parent
 * and a newly inflated SearchMainGroupItemBinding.
 */
package com.velberia.kim.sdk.search.ui.fragment.main.adapter.cell

import android.view.ViewGroup

import com.velberia.kim.api.search.ex.KIMExpSearchBaseCell
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.sdk.search.databinding.SearchMainGroupItemBinding

internal class KEMainSearchGroupCell: KIMExpSearchBaseCell<KMainSearchGroupItemView, KSearchGroupResultItem>() {
    override fun createView(parent: ViewGroup): KMainSearchGroupItemView {
        // attachToRoot is false, so parent supplies layout params but does not get the binding as
        // a child.
        val itemView = KMainSearchGroupItemView(parent,
                SearchMainGroupItemBinding.inflate(parent.inflater, parent, false))
        return itemView
    }
}
