/*
 * Builds the row view for contact search results, giving KMainSearchContactItemView both the
 * parent and a freshly inflated SearchMainContactItemBinding.
 */
package com.velberia.kim.sdk.search.ui.fragment.main.adapter.cell

import android.view.ViewGroup

import com.velberia.kim.api.search.ex.KIMExpSearchBaseCell
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.sdk.search.databinding.SearchMainContactItemBinding

internal class KEMainSearchContactCell: KIMExpSearchBaseCell<KMainSearchContactItemView, KSearchContactResultItem>() {
    override fun createView(parent: ViewGroup): KMainSearchContactItemView {
        // A new binding is inflated on every call, and with attachToRoot false it is left
        // unattached to parent.
        val itemView = KMainSearchContactItemView(parent,
            SearchMainContactItemBinding.inflate(parent.inflater, parent, false))
        return itemView
    }
}
