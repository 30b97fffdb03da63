/*
 * RecyclerView ListAdapter for emotion lists that diffs updates with KEmojiPanelCellDiffCallback.
 * The factory chooses the view type for each emotion and builds the matching holder, and binding
 * is handed to the holder.
 */
package com.velberia.kim.sticker.emotion

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.velberia.kim.sticker.emotion.viewholder.KBaseEmojiPanelViewHolder
import com.velberia.kim.sticker.factory.KIMExpEmojiPanelCellViewHolderFactory
import com.velberia.kim.sticker.service.model.Emotion

class KEmojiPanelCellAdapter(
    private val viewHolderFactory: KIMExpEmojiPanelCellViewHolderFactory
) : ListAdapter<Emotion, KBaseEmojiPanelViewHolder>(KEmojiPanelCellDiffCallback) {

    override fun getItemViewType(position: Int): Int {
        return viewHolderFactory.getItemViewType(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KBaseEmojiPanelViewHolder {
        return viewHolderFactory.createViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: KBaseEmojiPanelViewHolder, position: Int) {
        bind(position, holder)
    }

    /**
     * Holders of every type share one bind(Emotion) entry point, so the adapter needs no per-type
     * branching.
     */
    private fun bind(position: Int, holder: KBaseEmojiPanelViewHolder) {
        val chatItem = getItem(position)
        holder.bind(chatItem)
    }
}
