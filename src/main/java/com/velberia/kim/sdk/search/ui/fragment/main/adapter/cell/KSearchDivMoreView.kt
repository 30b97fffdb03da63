/*
 * Renders the "more" row of the merged search list. The constructor styles the title, background
 * and icon once from the search module's config, onBind only sets the text, and a tap asks the
 * switch-to-tab listener to open the tab named by the item's type.
 */
package com.velberia.kim.sdk.search.ui.fragment.main.adapter.cell

import android.view.View
import androidx.core.view.isGone
import com.velberia.kim.api.search.config.applyStyle
import com.velberia.kim.api.search.ex.KIMExpSearchBaseItemView
import com.velberia.kim.kit.KIM
import com.velberia.kim.sdk.search.getSearchModule
import com.velberia.kim.sdk.search.databinding.SearchItemSearchMoreBinding

internal class KSearchDivMoreView(val binding: SearchItemSearchMoreBinding) :
    KIMExpSearchBaseItemView<KSearchDivMoreItem>(binding.root) {

    init {
        val searchConfig = KIM.getSearchModule().searchConfig
        binding.tvTitle.applyStyle(searchConfig.mergeMoreTextFont, searchConfig.mergeMoreTextColor)
        binding.root.setBackgroundResource(searchConfig.resultItemBackground)
        searchConfig.mergeMoreIcon.apply {
            // A null icon becomes 0, which clears any image, and the next line then hides the icon
            // view.
            binding.ivMoreIcon.setImageResource(this ?: 0)
            // No icon configured (null or 0) hides the view
            binding.ivMoreIcon.isGone = (this ?: 0) == 0
        }

    }

    override fun onBind(data: KSearchDivMoreItem, payloads: List<Any>) {
        binding.tvTitle.text = data.moreText
    }

    override fun onItemClicked(itemView: View, item: KSearchDivMoreItem) {
        // If no listeners or no switch-to-tab listener is attached, the tap does nothing.
        listeners?.getSwitchToTabListener()?.switchTo(item.type)
    }

    override fun disallowInterceptItemClick(itemView: View, item: KSearchDivMoreItem): Boolean {
        return true
    }
}
