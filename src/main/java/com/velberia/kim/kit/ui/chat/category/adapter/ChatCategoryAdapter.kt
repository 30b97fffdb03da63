/*
 * Draws each KChatCategoryItem as a tab. The icon, selected look and hint follow the item's
 * selected flag, and the red dot follows its unread LiveData. Selection is kept in the items:
 * setSelectedPosition rewrites every flag and redraws all rows, and a click asks the listener
 * before selecting. Each holder observes at most one unread LiveData and drops it when rebound or
 * recycled.
 */
package com.velberia.kim.kit.ui.chat.category.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import chat.category.model.KChatCategoryItem
import com.velberia.kim.kit.databinding.KimUiChatCategoryItemBinding
import com.velberia.kim.kit.ui.chat.list.types.KChatListType

/**
 * The category tabs above the chat list: one icon per category, the selected one marked, a red dot while the
 * category has unread chats. A click selects the tab and goes to the listener.
 */
class ChatCategoryAdapter(
    private val lifecycleOwner: LifecycleOwner,
    val chatListType: KChatListType
) : RecyclerView.Adapter<ChatCategoryAdapter.CategoryViewHolder>() {

    /**
     * The selected flags are set on these same item objects, so the caller's items see each
     * change.
     */
    private val items = ArrayList<KChatCategoryItem>()
    private var onCategoryClickListener: OnCategoryClickListener? = null

    interface OnCategoryClickListener {
        /**
         * Returns true when the click selects the tab.
         */
        fun onCategoryClick(view: View, position: Int, item: KChatCategoryItem): Boolean
    }

    fun setOnCategoryClickListener(listener: OnCategoryClickListener?) {
        onCategoryClickListener = listener
    }

    fun submitItems(list: List<KChatCategoryItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * A position outside the list, for example -1, leaves no tab selected.
     */
    fun setSelectedPosition(position: Int) {
        items.forEachIndexed { index, item -> item.selected = index == position }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder =
        CategoryViewHolder(KimUiChatCategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
        holder.itemView.setOnClickListener { view ->
            val index = holder.bindingAdapterPosition
            if (index == RecyclerView.NO_POSITION) return@setOnClickListener
            // With no listener, or when the listener returns true, the tab is selected; only an
            // explicit false keeps the old selection.
            if (onCategoryClickListener?.onCategoryClick(view, index, items[index]) != false) {
                setSelectedPosition(index)
            }
        }
    }

    override fun onViewRecycled(holder: CategoryViewHolder) {
        // Stops this holder's observer before the holder is reused, so one category's unread state
        // cannot show on another row.
        holder.unbind()
    }

    inner class CategoryViewHolder(private val binding: KimUiChatCategoryItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private var unreadLiveData: LiveData<Boolean>? = null
        private val unreadObserver = Observer<Boolean> { unread ->
            binding.redDot.visibility = if (unread == true) View.VISIBLE else View.GONE
        }

        fun bind(item: KChatCategoryItem) {
            // notifyDataSetChanged rebinds holders without recycling them, so the previous
            // category's LiveData is dropped here first.
            unbind()
            binding.icon.setImageResource(item.icon)
            binding.root.isSelected = item.selected
            binding.icon.isSelected = item.selected
            binding.hint.visibility = if (item.selected) View.VISIBLE else View.INVISIBLE
            binding.redDot.visibility = View.GONE
            // The dot starts hidden, and the observer then sets it from the LiveData's current
            // value as soon as the owner is started.
            unreadLiveData = item.unreadLiveData?.also { it.observe(lifecycleOwner, unreadObserver) }
        }

        fun unbind() {
            unreadLiveData?.removeObserver(unreadObserver)
            unreadLiveData = null
        }
    }
}
