/*
 * Binds a tab tag row: bind sets the name and then applies the selection state, which
 * updateSelectState can also reapply on its own when only isSelected changes.
 */
package com.velberia.kim.kit.group.ui.robot

import androidx.recyclerview.widget.RecyclerView

import com.velberia.kim.kit.common.extensions.internal.gone
import com.velberia.kim.kit.common.extensions.internal.visible
import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.group.databinding.GroupChatAiRobotListTagItemBinding
import com.norvavio.woa.lib.wui.uimode.UiModeHelper

class KTabTagViewHolder(val binding: GroupChatAiRobotListTagItemBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(model: KTabTagModel) {
        binding.tvName.text = model.name
        updateSelectState(model)
    }

    fun updateSelectState(model: KTabTagModel) {
        binding.root.isSelected = model.isSelected
        binding.tvName.isSelected = model.isSelected

        // A selected tag shows its underline and primary text colour; otherwise the line is gone,
        // taking no space, and the text turns tertiary.
        if (model.isSelected) {
            binding.selectedLine.visible()
            UiModeHelper.setTextColor(binding.tvName, R.color.kd_color_text_primary)
        } else {
            binding.selectedLine.gone()
            UiModeHelper.setTextColor(binding.tvName, R.color.kd_color_text_tertiary)
        }
    }
}
