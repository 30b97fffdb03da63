/*
 * Adds remote sticker cells to the panel's view-holder factory. Emotions of type 1003 are given
 * this class's own view type, and that view type creates a RemoteEmojiPanelCellViewHolder that
 * shares the factory's click listener. Every other type and view type is passed to the superclass.
 */
package com.velberia.kim.sticker.factory.impl

import android.view.ViewGroup

import com.velberia.kim.sticker.emotion.viewholder.KBaseEmojiPanelViewHolder
import com.velberia.kim.sticker.factory.KEmojiPanelCellViewType
import com.velberia.kim.sticker.factory.KIMExpEmojiPanelCellViewHolderFactory
import com.velberia.kim.sticker.service.model.Emotion

class RemoteEmojiPanelCellViewHolderFactory : KIMExpEmojiPanelCellViewHolderFactory() {
    companion object{
        /**
         * Generated once, when the companion object is initialised, so all instances of this
         * factory share the same view type.
         */
        val ITEM_VIEW_TYPE = KEmojiPanelCellViewType.generateItemViewType()
    }

    override fun getItemViewType(item: Emotion): Int {
        // 1003: remote sticker emotion type
        return if(item.type == 1003){
            ITEM_VIEW_TYPE
        }else{
            super.getItemViewType(item)
        }
    }

    override fun createViewHolder(
        parentView: ViewGroup,
        viewType: Int
    ): KBaseEmojiPanelViewHolder {
        return if(viewType == ITEM_VIEW_TYPE){
            RemoteEmojiPanelCellViewHolder(parentView, emotionItemClickListener)
        }else{
            super.createViewHolder(parentView, viewType)
        }
     }
}
