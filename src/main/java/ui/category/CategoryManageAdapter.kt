/*
 * Drives a reorderable list of chat category rows split by two label rows: a show label on top and
 * a hide label ahead of the hidden categories. setCategories builds that layout, and
 * onBindViewHolder fills each row and gives category rows an ItemEventListener. Touching the order
 * handle forwards the row to onTouchAction. Tapping add/remove moves the row across the hide
 * label, flips isShow, refreshes the label and runs the callbacks.
 */
package ui.category

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.state.ToggleHolder
import com.velberia.kim.kit.R
import com.velberia.kim.kit.ui.category.adapter.KChatCategoryManageItem
import com.norvavio.woa.lib.utils.WClickDebounceUtil
import ui.recycler.CategoryViewHolder
import ui.recycler.ReorderableAdapter

class CategoryManageAdapter : ReorderableAdapter<Any>() {

    private lateinit var resources: Resources
    private var onTouchAction: ((CategoryViewHolder) -> Unit)? = null
    private var onClickAction: ((CategoryViewHolder) -> Unit)? = null
    private var onToggleAction: ((Int, KChatCategoryManageItem) -> Unit) ?= null

    /**
     * Other item types give -1, which gets the category layout and no binding.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is KChatCategoryManageItem -> ITEM_TYPE_CATEGORY
            is ToggleHolder -> ITEM_TYPE_LABEL
            else -> -1
        }
    }

    // Scans from the end and returns the index of the last divider label
    fun findLastCategoryPosition(): Int {
        val iterator = items.descendingIterator()
        var index = items.size - 1
        // Example: for [show, A, B, hide, C] the index drops from 4 to 3 and stops at hide, giving
        // 3; a list without labels ends at -1.
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (next is ToggleHolder) {
                break
            }
            index--
        }
        return index
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        resources = recyclerView.resources
        super.onAttachedToRecyclerView(recyclerView)
    }

    private fun findFirstHiddenPosition(): Int {
        for (i in 0 until items.size) {
            val item = items[i]
            if (item is KChatCategoryManageItem && !item.isShow) {
                return i
            }
        }
        return -1
    }

    /**
     * The first hidden item is found before the show label is added, so its index counts
     * categories only. Example: [A, B hidden, C hidden] becomes [show, A, hide, B, C]. A null
     * source leaves no rows at all.
     */
    fun setCategories(source: List<KChatCategoryManageItem>?) {
        items.clear()
        source?.toMutableList()?.let {
            items.addAll(it)
            val index = findFirstHiddenPosition()
            // With nothing hidden (-1) or the first category hidden (0), a disabled hide label is
            // appended at the end instead.
            if (index > 0) {
                items.add(index, ToggleHolder(R.string.kim_ui_chat_category_divider_hide))
            } else {
                items.add(ToggleHolder(R.string.kim_ui_chat_category_divider_hide).apply { enabled = false })
            }
            items.add(0, ToggleHolder(R.string.kim_ui_chat_category_divider_show))
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        when (viewType) {
            ITEM_TYPE_LABEL -> {
                val view = inflater.inflate(R.layout.kim_ui_chat_category_manage_item_label, parent, false)
                return CategoryViewHolder(view)
            }
            else -> {
                val view = inflater.inflate(R.layout.kim_ui_chat_category_manage_item_category, parent, false)
                return CategoryViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val item = getItem(position)
        when (item) {
            is KChatCategoryManageItem -> {
                holder.nameView.text = item.name
                holder.tabIconView?.setImageResource(item.icon)
                // resources is lateinit and set in onAttachedToRecyclerView, so binding before
                // attachment throws.
                holder.tabIconView?.setColorFilter(resources.getColor(R.color.kd_color_text_primary))
                holder.orderView.isVisible = item.supportOrder
                if (item.supportOrder) {
                    holder.orderView.isVisible = item.isShow
                } else {
                    holder.orderView.isVisible = false
                }
                if (item.supportHide) {
                    holder.addRemoveView.setImageResource(if (item.isShow) R.drawable.kim_ui_chat_category_icon_remove_enabled else R.drawable.kim_ui_chat_category_icon_add_enabled)
                } else {
                    holder.addRemoveView.setImageResource(R.drawable.kim_ui_chat_category_icon_remove_disabled)
                }
                bindClickListeners(holder, item)
            }
            is ToggleHolder -> {
                // index is used as a string resource id; a disabled label hides its row.
                holder.nameView.setText(item.index)
                holder.itemView.isVisible = item.enabled
            }
            else -> {
            }
        }
    }

    private fun bindClickListeners(holder: CategoryViewHolder, item: KChatCategoryManageItem) {
        val listener = ItemEventListener(holder, item, this)
        holder.orderView.setOnTouchListener(listener)
        if (item.supportHide) {
            WClickDebounceUtil.debounce(holder.addRemoveView) { listener.onClick(holder.addRemoveView) }
        } else {
            WClickDebounceUtil.debounce(holder.addRemoveView, null)
        }
    }

    fun setOnClickAction(function: (CategoryViewHolder) -> Unit) {
        this.onClickAction = function
    }

    fun setOnTouchAction(function: (CategoryViewHolder) -> Unit) {
        this.onTouchAction = function
    }

    private class ItemEventListener(
        private val holder: CategoryViewHolder,
        private val item: KChatCategoryManageItem,
        private val adapter: CategoryManageAdapter
    ) : View.OnClickListener, View.OnTouchListener {

        /**
         * The hide label stays enabled only while a row follows it. Example: in [show, A, hide] it
         * sits at 2 and itemCount - 1 is 2, so it turns disabled.
         */
        private fun updateDividerState() {
            val position = adapter.findLastCategoryPosition()
            val holder = adapter.getItem(position) as? ToggleHolder
            holder?.enabled = position < adapter.itemCount - 1
            adapter.notifyItemChanged(position)
        }

        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            if (v != null && v.id == holder.orderView.id) {
                when {
                    // Only ACTION_DOWN on the order handle is consumed; other events return false.
                    event?.action == MotionEvent.ACTION_DOWN -> {
                        adapter.onTouchAction?.invoke(holder)
                        return true
                    }
                }
            }
            return false
        }

        override fun onClick(v: View?) {
            when (v?.id) {
                holder.addRemoveView.id -> {
                    val from = holder.adapterPosition
                    // Example: in [show, A, B, hide, C], tapping A (1) removes it and reinserts it
                    // at the label's index 3, giving [show, B, hide, A, C]; tapping C (4) gives
                    // [show, A, B, C, hide]. Either way the row lands next to the label, on its
                    // other side.
                    val newPosition = adapter.findLastCategoryPosition()
                    adapter.relocateItem(from, newPosition)
                    // isShow flips after the move, and the label is refreshed last so it sees the
                    // moved row.
                    item.isShow = !item.isShow
                    holder.addRemoveView.setImageResource(if (item.isShow) R.drawable.kim_ui_chat_category_icon_remove_enabled else R.drawable.kim_ui_chat_category_icon_add_enabled)
                    updateDividerState()
                    adapter.onClickAction?.invoke(holder)
                    adapter.onToggleAction?.invoke(newPosition, item)
                }
            }
        }
    }

    /**
     * A new list of the category rows in display order, with the labels left out.
     */
    val categories
        get() = items?.filterTo(mutableListOf()) { it is KChatCategoryManageItem } as List<KChatCategoryManageItem>

    companion object {
        private const val ITEM_TYPE_CATEGORY = 1
        private const val ITEM_TYPE_LABEL = 2
    }
}
