/*
 * Shows a list of MarkTagItem tags in a RecyclerView, each row showing the tag name and a check
 * mark that follows the item's selected flag. setTags replaces the whole list and redraws every
 * row, while addTag puts one item at the top. Tapping a row flips selected on the item itself and
 * updates its check mark in place without a rebind. It then reports the new state to the listener
 * set through setOnTagCheckedListener, and getTags returns the list with those toggled flags.
 */
package com.velberia.kim.kit.ui.tag.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.chat.tag.MarkTagItem
import com.velberia.kim.kit.databinding.KimUiAppendTagItemTagBinding
import com.norvavio.woa.lib.wlog.WLog

class TagListAdapter : RecyclerView.Adapter<TagListAdapter.TagViewHolder>() {

    /**
     * Null until setTags runs; it then holds a new list, but the MarkTagItem objects are shared
     * with the caller, so toggles change them too.
     */
    private var tags: MutableList<MarkTagItem>? = null
    private var listener: OnTagCheckedListener? = null

    override fun getItemCount(): Int {
        // Before setTags there are zero rows.
        return tags?.size ?: 0
    }

    fun setTags(data: List<MarkTagItem>) {
        tags = data.toMutableList()
        notifyDataSetChanged()
    }

    fun getTags(): List<MarkTagItem>? {
        return tags
    }

    fun addTag(data: MarkTagItem) {
        // Inserting at index 0 makes the newest tag the first row.
        tags?.add(0, data)
        notifyItemInserted(0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        WLog.logDebug("Category", "创建了新的ViewHolder")
        val binding = KimUiAppendTagItemTagBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return TagViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        val tagItem = tags!![position]
        holder.binding.name.text = tagItem.tag.name

        // Visibility is set on every bind because a recycled holder still shows the previous row's
        // check state.
        if (tagItem.selected) {
            holder.binding.checked.visibility = View.VISIBLE
        } else {
            holder.binding.checked.visibility = View.GONE
        }
        // 绑定点击事件
        holder.binding.root.setOnClickListener { v ->
            onTagClicked(tagItem, holder,this, v)
        }
    }

    private fun onTagClicked(
        tag: MarkTagItem,
        holder: TagViewHolder,
        adapter: TagListAdapter,
        v: View
    ) {
        // The flag is stored on the model so it survives scrolling and rebinding; false becomes
        // true and the check mark appears.
        tag.selected = !tag.selected
        if (tag.selected) {
            holder.binding.checked.visibility = View.VISIBLE
        } else {
            holder.binding.checked.visibility = View.GONE
        }
        // Without a listener, a tap only changes the item and its view.
        if (adapter.listener != null) {
            adapter.listener!!.onTagChecked(tag, tag.selected)
        }
    }

    // ViewHolder类
    class TagViewHolder(val binding: KimUiAppendTagItemTagBinding) :
        RecyclerView.ViewHolder(binding.root)

    fun setOnTagCheckedListener(listener: OnTagCheckedListener) {
        this.listener = listener
    }

    interface OnTagCheckedListener {
        fun onTagChecked(tag: MarkTagItem, checked: Boolean)
    }
}
