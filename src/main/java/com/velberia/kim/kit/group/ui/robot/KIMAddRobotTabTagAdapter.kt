/*
 * Backs the tab strip: it keeps the tab models, reports clicks through a listener and tracks
 * selection through each model's isSelected flag. submitList replaces the whole list through
 * DiffUtil. Selection changes go through updateSelectedPosition, which notifies only the changed
 * rows with PAYLOAD_SELECT, so holders refresh their selected state without a full rebind.
 * selectedPosition scans the flags.
 */
package com.velberia.kim.kit.group.ui.robot

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.kit.common.extensions.internal.debounceClickListener
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.group.databinding.GroupChatAiRobotListTagItemBinding

internal class KIMAddRobotTabTagAdapter : RecyclerView.Adapter<KTabTagViewHolder>() {

    /**
     * Holds the same model objects the caller passed in, so flipping isSelected here also changes
     * the caller's models.
     */
    private val items = mutableListOf<KTabTagModel>()

    var onItemClickedListener: OnItemClickedListener? = null

    fun submitList(list: List<KTabTagModel>) {
        // The diff is taken against the old contents before items is replaced, and dispatched
        // afterwards so the counts match the new list.
        val result = DiffUtil.calculateDiff(KTabTagDiffCallback(items, list))
        items.clear()
        items.addAll(list)
        result.dispatchUpdatesTo(this)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): KTabTagViewHolder {
        val binding = GroupChatAiRobotListTagItemBinding.inflate(parent.inflater, parent, false)
        val holder = KTabTagViewHolder(binding)
        holder.itemView.debounceClickListener {
            // When the holder is not bound this is RecyclerView.NO_POSITION (-1); getOrNull then
            // returns null and the click is dropped.
            val position = holder.bindingAdapterPosition
            val item = getItem(position) ?: return@debounceClickListener
            onItemClickedListener?.onItemClicked(position, item)
        }
        return holder
    }

    override fun getItemCount() = items.size

    fun getItem(position: Int): KTabTagModel? {
        return items.getOrNull(position)
    }

    override fun onBindViewHolder(
        holder: KTabTagViewHolder,
        position: Int
    ) {
        val item = getItem(position) ?: return
        holder.bind(item)
    }


    override fun onBindViewHolder(
        holder: KTabTagViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payloads, the base class falls back to the two-argument full bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val item = getItem(position) ?: return
            payloads.forEach {
                // Only the select payload is acted on; any other payload is ignored.
                if (it == PAYLOAD_SELECT) {
                    holder.updateSelectState(item)
                }
            }
        }
    }

    /**
     * Example: items [A selected, B] and position 1 clears A and notifies row 0, then sets B and
     * notifies row 1. An out-of-range position clears every flag and selects nothing.
     */
    fun updateSelectedPosition(position: Int) {
        items.forEachIndexed { index, model ->
            if (index == position) {
                if (!model.isSelected) {
                    model.isSelected = true
                    notifyItemChanged(index, PAYLOAD_SELECT)
                }
            } else {
                if (model.isSelected) {
                    model.isSelected = false
                    notifyItemChanged(index, PAYLOAD_SELECT)
                }
            }
        }
    }

    /**
     * First flagged index, or -1 when nothing is selected or the list is empty.
     */
    val selectedPosition: Int
        get() {
            items.forEachIndexed { index, model ->
                if (model.isSelected) {
                    return index
                }
            }
            return -1
        }

    class KTabTagDiffCallback(
        private val oldList: List<KTabTagModel>,
        private val newList: List<KTabTagModel>
    ) : DiffUtil.Callback() {

        override fun getOldListSize() = oldList.size

        override fun getNewListSize() = newList.size

        override fun areItemsTheSame(
            oldItemPosition: Int,
            newItemPosition: Int
        ): Boolean {
            // Identity is decided by the model's equals.
            return oldList[oldItemPosition] == newList[newItemPosition]
        }

        /**
         * Matched items are always reported unchanged, so submitList sends no change events for
         * them, and selection changes must go through updateSelectedPosition.
         */
        override fun areContentsTheSame(
            oldItemPosition: Int,
            newItemPosition: Int
        ) = true

    }

    companion object {
        /**
         * Compared by equality against each payload in the three-argument onBindViewHolder.
         */
        const val PAYLOAD_SELECT = "select"
    }

    interface OnItemClickedListener {
        fun onItemClicked(position: Int, model: KTabTagModel)
    }
}
