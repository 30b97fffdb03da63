/*
 * Creates the view holder for date range header rows and inflates its layout without attaching it,
 * because the list attaches the view itself. Both support checks return false for every item, so
 * these headers can never be forwarded or selected in multi-select mode.
 */
package com.velberia.kim.kit.ui.message.list.adapter.cell

import android.view.ViewGroup
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.databinding.KimUiMessageListItemDateHeadIndicatorBinding
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseCell
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpMessageListItem

internal class DateHeadIndicatorCell :
    KIMExpMessageBaseCell<DateHeadIndicatorViewHolder, DateRangeHeaderItem>() {
    override fun onCreateView(parent: ViewGroup): DateHeadIndicatorViewHolder {
        val binding = KimUiMessageListItemDateHeadIndicatorBinding.inflate(
            parent.inflater,
            parent,
            false
        )

        return DateHeadIndicatorViewHolder(binding)
    }

    override fun supportForward(item: KIMExpMessageListItem): Boolean {
        return false
    }

    override fun supportMultiSelectMode(item: KIMExpMessageListItem): Boolean {
        return false
    }
}
