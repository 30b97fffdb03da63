/*
 * Maps emotions of type 100 to an emoji cell and of type 101 to a section title, and builds the
 * view holder for each, leaving all other types and view types to the base factory.
 */
package com.velberia.kim.sticker.factory.impl

import android.view.ViewGroup
import com.velberia.kim.sticker.emotion.KEmojiDefaultCellTitleViewHolder
import com.velberia.kim.sticker.emotion.KEmojiDefaultCellViewHolder
import com.velberia.kim.sticker.emotion.viewholder.KBaseEmojiPanelViewHolder
import com.velberia.kim.sticker.factory.KEmojiPanelCellViewType
import com.velberia.kim.sticker.factory.KIMExpEmojiPanelCellViewHolderFactory
import com.velberia.kim.sticker.service.model.Emotion

class KEmojiPanelCellViewHolderFactory : KIMExpEmojiPanelCellViewHolderFactory() {

    companion object {
        val ITEM_VIEW_TYPE = KEmojiPanelCellViewType.generateItemViewType()
        val ITEM_VIEW_TITLE_TYPE = KEmojiPanelCellViewType.generateItemViewType()
    }

    /**
     * The view type returned here comes back as viewType in createViewHolder, so both methods must
     * use the same companion values.
     */
    override fun getItemViewType(item: Emotion) = when (item.type) {
        100 -> ITEM_VIEW_TYPE
        101 -> ITEM_VIEW_TITLE_TYPE
        else -> super.getItemViewType(item)
    }

    override fun createViewHolder(parentView: ViewGroup, viewType: Int): KBaseEmojiPanelViewHolder = when (viewType) {
        // Only plain cells get the click listener; title rows are built without one.
        ITEM_VIEW_TYPE -> KEmojiDefaultCellViewHolder(parentView, emotionItemClickListener)
        ITEM_VIEW_TITLE_TYPE -> KEmojiDefaultCellTitleViewHolder(parentView)
        else -> super.createViewHolder(parentView, viewType)
    }
}
