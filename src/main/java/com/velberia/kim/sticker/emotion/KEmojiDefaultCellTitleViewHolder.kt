/*
 * Row view holder that only puts an emotion's text into a title view; it sets no click handling.
 */
package com.velberia.kim.sticker.emotion

import android.view.ViewGroup
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.sticker.databinding.KimUiItemEmojiTitleBinding
import com.velberia.kim.sticker.emotion.viewholder.KBaseEmojiPanelViewHolder
import com.velberia.kim.sticker.service.model.Emotion

/**
 * The binding defaults to inflating into parent without attaching, which leaves attachment to the
 * RecyclerView.
 */
class KEmojiDefaultCellTitleViewHolder(
    parent: ViewGroup,
    private val titleBinding: KimUiItemEmojiTitleBinding = KimUiItemEmojiTitleBinding.inflate(parent.inflater, parent, false)
) : KBaseEmojiPanelViewHolder(titleBinding.root) {

    override fun bind(emotion: Emotion) {
        titleBinding.title.text = emotion.text
    }
}
