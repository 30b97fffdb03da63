/*
 * Gives emotions of type 1004 their own view type and builds a LoveEmojiPanelCellViewHolder with
 * the factory's click listener for it; any other type or view type goes to the base factory.
 */
package com.velberia.kim.sticker.factory.impl

import android.view.ViewGroup
import com.velberia.kim.sticker.emotion.viewholder.KBaseEmojiPanelViewHolder
import com.velberia.kim.sticker.factory.KEmojiPanelCellViewType
import com.velberia.kim.sticker.factory.KIMExpEmojiPanelCellViewHolderFactory
import com.velberia.kim.sticker.service.model.Emotion

class LoveEmojiPanelCellViewHolderFactory : KIMExpEmojiPanelCellViewHolderFactory() {

    companion object {
        val ITEM_VIEW_TYPE = KEmojiPanelCellViewType.generateItemViewType()
    }

    override fun getItemViewType(item: Emotion): Int {
        return when (item.type) {
            1004 -> ITEM_VIEW_TYPE
            else -> super.getItemViewType(item)
        }
    }

    /**
     * Falls through to the base factory when viewType is not this factory's own.
     */
    override fun createViewHolder(parentView: ViewGroup, viewType: Int): KBaseEmojiPanelViewHolder {
        when (viewType) {
            ITEM_VIEW_TYPE -> return LoveEmojiPanelCellViewHolder(parentView, emotionItemClickListener)
        }
        return super.createViewHolder(parentView, viewType)
    }

}
