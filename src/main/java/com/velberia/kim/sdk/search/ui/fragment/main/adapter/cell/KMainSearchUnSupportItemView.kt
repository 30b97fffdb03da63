/*
 * Fallback row for result types that have no dedicated cell. Each bind loads an empty source into
 * the icon, sets a fixed title and clears the summary, so a recycled view keeps nothing from its
 * previous row.
 */
package com.velberia.kim.sdk.search.ui.fragment.main.adapter.cell

import com.velberia.kim.api.search.ex.KIMExpSearchBaseItemView
import com.velberia.kim.sdk.search.R
import com.velberia.kim.sdk.search.databinding.SearchMainCommonItemBinding
import com.velberia.kim.widgets.utils.image.loader.KImageLoader

class KMainSearchUnSupportItemView(
    val binding: SearchMainCommonItemBinding,
) : KIMExpSearchBaseItemView<KSearchUnSupportItem>(binding.root) {

    override fun onBind(data: KSearchUnSupportItem, payloads: List<Any>) {
        KImageLoader.load("", binding.ivIcon)
        binding.tvTitle.setText(R.string.search_un_support_result_item)
        binding.tvSummary.text = ""
    }

}
