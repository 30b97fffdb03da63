/*
 * Chains cell holder factories. getItemViewType and createViewHolder pass the call to the next
 * node when that node is also such a factory. At the end of the chain they yield view type 0 and
 * the unsupported-item holder. Subclasses override these methods for their own emotions and call
 * super for the rest. setListenerGroup fills only this node's lateinit listener, so reading that
 * listener before the call throws.
 */
package com.velberia.kim.sticker.factory

import android.view.ViewGroup
import com.velberia.kim.kit.transformer.chain.CNode
import com.velberia.kim.sticker.emotion.viewholder.KBaseEmojiPanelViewHolder
import com.velberia.kim.sticker.emotion.viewholder.KEmojiPanelUnsupportedViewHolder
import com.velberia.kim.sticker.service.model.Emotion
import com.norvavio.woa.sdk.sticker.ui.listener.EmotionItemClickListener

open class KIMExpEmojiPanelCellViewHolderFactory : CNode() {
    protected lateinit var emotionItemClickListener: EmotionItemClickListener<Emotion>
        private set

    /** 根据item获取实体类型 */
    open fun getItemViewType(item: Emotion): Int {
        return next?.let { it as? KIMExpEmojiPanelCellViewHolderFactory }?.getItemViewType(item) ?: KEmojiPanelCellViewType.VIEW_TYPE_DEFAULT
    }

    /** 创建ViewHolder */
    open fun createViewHolder(parentView: ViewGroup, viewType: Int): KBaseEmojiPanelViewHolder {
        return (next?.let { it as? KIMExpEmojiPanelCellViewHolderFactory }?.createViewHolder(parentView, viewType)
            ?: KEmojiPanelUnsupportedViewHolder(parentView))
    }

    open fun onDestroy() {

    }

    /**
     * 对所有子类设置事件监听器组
     */
    fun setListenerGroup(listenerGroup: EmotionItemClickListener<Emotion>) {
        emotionItemClickListener = listenerGroup
    }
}
