/*
 * Builds the row view for robot search results, giving KMainSearchRobotItemView both the parent
 * and a freshly inflated SearchItemSearchRobotBinding.
 */
package com.velberia.kim.sdk.search.ui.fragment.main.adapter.cell

import android.view.ViewGroup

import com.velberia.kim.api.search.ex.KIMExpSearchBaseCell
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.sdk.search.databinding.SearchItemSearchRobotBinding

internal class KEMainSearchRobotCell: KIMExpSearchBaseCell<KMainSearchRobotItemView, KSearchRobotItem>() {
    override fun createView(parent: ViewGroup): KMainSearchRobotItemView {
        // Each call inflates a new binding; it is not attached to parent.
        val itemView = KMainSearchRobotItemView(parent,
            SearchItemSearchRobotBinding.inflate(parent.inflater, parent, false))
        return itemView
    }
}
