/*
 * Builds the row view for cloud-document search results, wrapping a newly inflated
 * SearchMainDocItemBinding in KMainSearchCloudDocItemView.
 */
package com.velberia.kim.sdk.search.ui.fragment.main.adapter.cell

import android.view.ViewGroup

import com.velberia.kim.api.search.ex.KIMExpSearchBaseCell
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.sdk.search.databinding.SearchMainDocItemBinding

internal class KEMainSearchCloudDocCell: KIMExpSearchBaseCell<KMainSearchCloudDocItemView, KSearchCloudDocItem>() {
    override fun createView(parent: ViewGroup): KMainSearchCloudDocItemView {
        // The binding is inflated against parent for its layout params but is not attached.
        val itemView = KMainSearchCloudDocItemView(
                SearchMainDocItemBinding.inflate(parent.inflater, parent, false))
        return itemView
    }
}
