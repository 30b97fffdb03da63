package com.velberia.kim.kit.ui.message.list.adapter.cell

import com.velberia.kim.kit.databinding.KimUiMessageListMoreViewBinding
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseItemView

/**
 * The row at the top of the message list while older messages load; it shows its layout only.
 */
class MoreViewHolder(binding: KimUiMessageListMoreViewBinding) :
    KIMExpMessageBaseItemView<PlaceholderMessageListItem>(binding.root)
