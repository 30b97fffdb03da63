/*
 * Base holder for emoji panel cells: each subclass supplies its view and fills it from one Emotion
 * in bind.
 */
package com.velberia.kim.sticker.emotion.viewholder

import android.view.View
import com.velberia.kim.sticker.service.model.Emotion
import com.velberia.kim.widgets.rv.LifeCycleOwnerViewHolder

abstract class KBaseEmojiPanelViewHolder(
    itemView: View
) : LifeCycleOwnerViewHolder(itemView) {

    /** 绑定数据 */
    abstract fun bind(item: Emotion)
}
