/*
 * Creates the holder for the mention daily header row by inflating its layout with the parent's
 * layout params but not attaching it; the holder binds nothing, so each such row shows the layout
 * unchanged.
 */
package com.velberia.kim.kit.ui.chat.list.adapter.cell

import android.view.ViewGroup
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.databinding.KimUiChatMentionDailyHeaderItemBinding
import com.velberia.kim.kit.extension.chat.KIMExpChatBaseCell

class MentionDailyHeaderCell : KIMExpChatBaseCell<MentionDailyHeaderViewHolder, MentionDailyHeaderItem>() {

    override fun onCreateView(parent: ViewGroup): MentionDailyHeaderViewHolder {
        val binding = KimUiChatMentionDailyHeaderItemBinding.inflate(
            parent.inflater,
            parent,
            false
        )
        return MentionDailyHeaderViewHolder(binding.root)
    }


}
