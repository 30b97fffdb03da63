package com.velberia.kim.kit.ui.message.list.adapter.cell

import com.velberia.kim.kit.databinding.KimUiMessageListNewMsgSeparatorBinding
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseItemView

/**
 * The separator above the first unread message; it shows its layout only.
 */
internal class NewMsgSeparatorViewHolder(binding: KimUiMessageListNewMsgSeparatorBinding) :
    KIMExpMessageBaseItemView<FallbackMessageListItem>(binding.root)
