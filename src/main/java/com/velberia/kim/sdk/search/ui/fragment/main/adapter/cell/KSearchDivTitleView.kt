/*
 * Renders a section header row. The constructor applies the configured title font, colour and row
 * background once, and each bind sets the title text.
 */
package com.velberia.kim.sdk.search.ui.fragment.main.adapter.cell

import com.velberia.kim.api.search.config.applyStyle
import com.velberia.kim.api.search.ex.KIMExpSearchBaseItemView
import com.velberia.kim.kit.KIM
import com.velberia.kim.sdk.search.getSearchModule
import com.velberia.kim.sdk.search.databinding.SearchMainDivTitleBinding

internal class KSearchDivTitleView(val binding: SearchMainDivTitleBinding) :
    KIMExpSearchBaseItemView<KSearchDivTitleItem>(binding.root) {
    init {
        val searchConfig = KIM.getSearchModule().searchConfig
        binding.tvTitle.applyStyle(searchConfig.mergeTitleTextFont, searchConfig.mergeTitleTextColor)
        binding.root.setBackgroundResource(searchConfig.resultItemBackground)
    }

    override fun onBind(data: KSearchDivTitleItem, payloads: List<Any>) {
        // This is reset on every bind, so a header row is never clickable even if this view
        // earlier had its click state changed.
        binding.root.isClickable = false
        binding.tvTitle.text = data.title
    }
}
