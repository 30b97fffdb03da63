/*
 * Shows a row of selectable tab tags backed by the adapter's own list of KTabTagModel. submitList
 * replaces that list and lets DiffUtil dispatch the changes. updateSelectedPosition flips the
 * isSelected flags in place and sends a select payload, so only the selection state is redrawn. A
 * click only reports the position and model to onItemClickedListener and does not change the
 * selection by itself.
 */
package com.velberia.kim.sdk.search.ui.fragment.main.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.kit.common.extensions.internal.debounceClickListener
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.sdk.search.databinding.SearchMainTabTagItemBinding

class KSearchTabTagAdapter : RecyclerView.Adapter<KTabTagViewHolder>() {
    companion object {
        const val PAYLOAD_SELECT = "select"
    }

    private val items: MutableList<KTabTagModel> = mutableListOf()
    var onItemClickedListener: OnItemClickedListener? = null

    /**
     * The diff is computed against the old contents before they are replaced; models are compared
     * with data-class equality, so a model whose isSelected differs counts as removed and
     * reinserted rather than changed.
     */
    fun submitList(list: List<KTabTagModel>) {
        val diffResult =
            DiffUtil.calculateDiff(KTabTagDiffCallback(items, list))
        items.clear()
        items.addAll(list)
        diffResult.dispatchUpdatesTo(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KTabTagViewHolder {
        val binding = SearchMainTabTagItemBinding.inflate(parent.inflater, parent, false)
        return KTabTagViewHolder(binding).also {
            it.itemView.debounceClickListener { view ->
                val position = it.bindingAdapterPosition
                val model = getItem(position) ?: return@debounceClickListener
                onItemClickedListener?.onItemClicked(position, model)
            }
        }
    }

    override fun getItemCount(): Int = items.size

    fun getItem(position: Int): KTabTagModel? {
        return items.getOrNull(position)
    }

    override fun onBindViewHolder(holder: KTabTagViewHolder, position: Int) {
        val model = getItem(position) ?: return
        holder.bind(model)
    }

    override fun onBindViewHolder(
        holder: KTabTagViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payloads the default path does a full bind; the select payload only refreshes
        // the model's selection state.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val model = getItem(position) ?: return
            payloads.forEach {
                when (it) {
                    PAYLOAD_SELECT -> holder.updateSelectState(model)
                }
            }
        }
    }

    /**
     * Selects the item at position and clears every other one, notifying only the rows whose flag
     * changed; a position outside the list, such as -1, clears all selections.
     */
    fun updateSelectedPosition(position: Int) {
        var index = 0
        items.forEach {
            if (index == position) {
                if (!it.isSelected) {
                    it.isSelected = true
                    notifyItemChanged(index, PAYLOAD_SELECT)
                }
            } else {
                if (it.isSelected) {
                    it.isSelected = false
                    notifyItemChanged(index, PAYLOAD_SELECT)
                }
            }
            index++
        }
    }

    /**
     * Returns -1 when nothing is selected.
     */
    fun getSelectedPosition(): Int = items.indexOfFirst { it.isSelected }

    interface OnItemClickedListener {
        fun onItemClicked(position: Int, model: KTabTagModel)
    }

    class KTabTagDiffCallback(
        private val oldList: List<KTabTagModel>,
        private val newList: List<KTabTagModel>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Always true because items already match only when fully equal, so no content change
            // is left to report.
            return true
        }
    }
}
