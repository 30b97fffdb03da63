/*
 * Fills a search result cell with an icon, a title and a summary taken from the bound item's
 * result, and passes clicks to a search tab. The title and the summary each take one of three
 * paths. With highlight keys, the text goes through KIMSearchUtil.highlightText in the view's
 * keywordHighlightColor. Without keys, a String goes to setHighlightStr and any other value is
 * assigned to text as it is. A click looks for a KIMExpSearchTab from
 * KIM.getService().getMeatsOnBone whose type() equals the item's type.
 */
package com.velberia.kim.sdk.search.ui.fragment.main.adapter.cell

import android.view.View
import android.view.ViewGroup
import com.velberia.kim.api.search.ex.KIMExpSearchBaseItemView
import com.velberia.kim.api.search.ex.KIMExpSearchCommonTab
import com.velberia.kim.api.search.ex.KIMExpSearchTab
import com.velberia.kim.api.search.ex.KIMSearchCommonItem
import com.velberia.kim.api.search.util.KIMSearchUtil
import com.velberia.kim.kit.KIM
import com.velberia.kim.sdk.search.databinding.SearchMainCommonItemBinding
import com.velberia.kim.sdk.search.util.loadSearchIcon
import com.norvavio.woa.lib.wui.uimode.appliers.ext.findFragment

/**
 * .description div块
 */
class KMainSearchCommonItemView(
    val parent: ViewGroup,
    val binding: SearchMainCommonItemBinding
) : KIMExpSearchBaseItemView<KIMSearchCommonItem>(binding.root) {

    override fun onCreated() {
        applyConfigStyle(
            itemView,
            binding.tvTitle,
            binding.ivIcon,
            binding.tvSummary
        )
    }

    override fun onBind(data: KIMSearchCommonItem, payloads: List<Any>) {
        binding.ivIcon.loadSearchIcon(parent.findFragment(), data.result.icon)

        val title = data.result.title
        // clearRecord runs before the branch below, so it applies whichever way the title is then
        // set.
        binding.tvTitle.clearRecord()
        // For example, null or empty keys with a String title go to setHighlightStr, while a
        // non-empty key list always wins whatever the title's type.
        if (data.result.titleHighlightKeys.isNullOrEmpty()) {
            if (title is String) {
                binding.tvTitle.setHighlightStr(title)
            } else {
                binding.tvTitle.text = title
            }
        } else {
            binding.tvTitle.text = KIMSearchUtil.highlightText(
                title,
                data.result.titleHighlightKeys,
                binding.tvTitle.keywordHighlightColor
            )
        }

        val summary = data.result.summary
        // The summary follows the same three paths as the title, and clearRecord again runs first
        // on every path.
        binding.tvSummary.clearRecord()
        if (data.result.summaryHighlightKeys.isNullOrEmpty()) {
            if (summary is String) {
                binding.tvSummary.setHighlightStr(summary)
            } else {
                binding.tvSummary.text = data.result.summary
            }
        } else {
            binding.tvSummary.text = KIMSearchUtil.highlightText(
                summary,
                data.result.summaryHighlightKeys,
                binding.tvSummary.keywordHighlightColor
            )
        }
    }

    /**
     * The first tab with a matching type is used. If none matches, or the match is not a
     * KIMExpSearchCommonTab, the click does nothing. assumerId is copied onto the tab before its
     * onItemClicked runs.
     */
    override fun onItemClicked(itemView: View, item: KIMSearchCommonItem) {
        val type = data.type
        KIM.getService().getMeatsOnBone(KIMExpSearchTab::class.java).find {
            it.type() == type
        }?.let {
            (it as? KIMExpSearchCommonTab)?.let {
                it.assumerId = assumerId
                it.onItemClicked(itemView, data)
            }
        }
    }
}
