/*
 * Shows one tab tag in a RecyclerView. The constructor applies styling from the search module's
 * config once per holder. bind sets the name and then the selection look. updateSelectState can be
 * called alone to restyle a reused holder without touching its text.
 */
package com.velberia.kim.sdk.search.ui.fragment.main.adapter

import androidx.recyclerview.widget.RecyclerView

import com.velberia.kim.api.search.config.applyStyle
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.extensions.internal.gone
import com.velberia.kim.kit.common.extensions.internal.visible
import com.velberia.kim.sdk.search.getSearchModule
import com.velberia.kim.sdk.search.databinding.SearchMainTabTagItemBinding
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.uimode.UiModeHelper

class KTabTagViewHolder(val binding: SearchMainTabTagItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Font, background and indicator color do not depend on the model, so they are set here once
     * rather than on every bind.
     */
    init {
        val searchConfig = KIM.getSearchModule().searchConfig
        binding.tagNameTv.applyStyle(searchConfig.tabTextFont, null)
        // A null tabBackground keeps the layout's own background.
        searchConfig.tabBackground?.let {
            binding.root.setBackgroundResource(it)
        }
        binding.tagHint.setBackgroundColor(WResourcesUtil.getColor(searchConfig.tabIndicatorColor))
    }

    fun bind(model: KTabTagModel) {
        binding.tagNameTv.text = model.name
        updateSelectState(model)
    }

    fun updateSelectState(model: KTabTagModel) {
        val searchConfig = KIM.getSearchModule().searchConfig
        // Both views get the selected flag so any state-based drawables or colors on either follow
        // the model.
        binding.root.isSelected = model.isSelected
        binding.tagNameTv.isSelected = model.isSelected
        // Each branch sets both the indicator visibility and the text color, so a recycled holder
        // that was selected is fully reset when it is bound to an unselected model.
        if (model.isSelected) {
            binding.tagHint.visible()
            UiModeHelper.setTextColor(binding.tagNameTv, searchConfig.tabSelectedTextColor)
        } else {
            binding.tagHint.gone()
            UiModeHelper.setTextColor(binding.tagNameTv, searchConfig.tabTextColor)
        }
    }
}
