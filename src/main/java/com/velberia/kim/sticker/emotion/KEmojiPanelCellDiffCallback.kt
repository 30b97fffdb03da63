package com.velberia.kim.sticker.emotion

import androidx.recyclerview.widget.DiffUtil
import com.velberia.kim.sticker.service.model.Emotion

/**
 * Cells of the emoji panel: the same cell is the same row type with the same text and image key;
 * its content is unchanged while equals holds.
 */
internal object KEmojiPanelCellDiffCallback : DiffUtil.ItemCallback<Emotion>() {
    override fun areItemsTheSame(oldItem: Emotion, newItem: Emotion): Boolean =
        oldItem.vhType == newItem.vhType && oldItem.text == newItem.text && oldItem.imageKey == newItem.imageKey

    override fun areContentsTheSame(oldItem: Emotion, newItem: Emotion): Boolean = oldItem == newItem
}
