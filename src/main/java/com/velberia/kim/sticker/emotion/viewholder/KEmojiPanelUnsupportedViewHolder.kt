/*
 * Fallback holder for emotions that no factory in the chain handles; it inflates the
 * unsupported-item layout, and its bind ignores the item.
 */
package com.velberia.kim.sticker.emotion.viewholder

import android.view.ViewGroup
import com.velberia.kim.expand.R
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.sticker.service.model.Emotion

/**
 * 未支持类型ViewHolder
 */
class KEmojiPanelUnsupportedViewHolder(
    parent: ViewGroup
) : KBaseEmojiPanelViewHolder(parent.inflater.inflate(R.layout.kim_ui_emoji_item_unsupported, parent, false)) {

    override fun bind(item: Emotion) {
    }

}
