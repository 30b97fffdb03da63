/*
 * Maps each list item to a cell registered with KIM.getService().getMeatsOnBone, keyed by the view
 * type derived from the cell's binding class. Items whose type has no cell fall back to
 * KEMessageUnsupportedCell. Row identity comes from each item's getStableId. On every bind, the
 * adapter copies its callbacks into the holder's item view, recomputes whether the row can be
 * checked, wraps unknown items as UnsupportedItem, and then binds data before view. Attach, detach
 * and recycle events are forwarded to the holder.
 */
package com.velberia.kim.kit.ui.message.list.adapter.internal

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.getBindingClass
import com.velberia.kim.kit.extension.getBindingItemViewType
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseCell
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseItemView
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageDefaultItemView
import com.velberia.kim.kit.ui.message.list.JumpToMessageHandler
import com.velberia.kim.kit.ui.message.list.OnReEditMsgListener
import com.velberia.kim.kit.ui.message.list.OnUrgentReadListener
import com.velberia.kim.kit.ui.message.list.adapter.KBaseMessageItemView
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpBaseMessageItem
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpMessageListItem
import com.velberia.kim.kit.ui.message.list.adapter.KMessageChatInfoProvider
import com.velberia.kim.kit.ui.message.list.adapter.KMessageListListenerGroup
import com.velberia.kim.kit.ui.message.list.adapter.cell.KEMessageUnsupportedCell
import com.velberia.kim.kit.ui.message.list.adapter.cell.UnsupportedItem
import com.velberia.kim.kit.ui.message.list.adapter.viewholder.KEMessageMeatViewHolder
import com.velberia.kim.kit.ui.message.quickreply.OnQuickReplyItemClickListener

/**
 * 消息列表适配器：每种列表项由注册的 [KIMExpMessageBaseCell] 创建和绑定视图，没有对应单元的项显示为不支持。
 */
internal class KMessageListItemAdapter :
    ListAdapter<KIMExpMessageListItem, KEMessageMeatViewHolder>(MessageItemDiffCallback) {

    /**
     * These callbacks are copied into each row on bind, so a change only reaches rows bound
     * afterwards.
     */
    var listeners: KMessageListListenerGroup? = null
    var chatInfoProvider: KMessageChatInfoProvider? = null
    var jumpToMessageHandler: JumpToMessageHandler? = null
    var reEditMsgListener: OnReEditMsgListener? = null
    var onUrgentReadListener: OnUrgentReadListener? = null
    var quickReplyListener: OnQuickReplyItemClickListener? = null
    /** A row touched in multi-select ticks only through this listener; it keeps no row from changing. */
    private val onInterceptCheckBoxStateChangeListener = KBaseMessageItemView.OnInterceptCheckBoxStateChangeListener { false }
    var onCurrListChangedListener: ((List<KIMExpMessageListItem>, List<KIMExpMessageListItem>) -> Unit)? = null

    override fun onCurrentListChanged(
        previousList: MutableList<KIMExpMessageListItem>,
        currentList: MutableList<KIMExpMessageListItem>
    ) {
        // Runs after each submitted list has been applied, with the old and the new list.
        onCurrListChangedListener?.invoke(previousList, currentList)
    }
    var isInterruptItemTouch = false

    private val unsupportedViewType = getBindingItemViewType(UnsupportedItem::class.java)
    /**
     * A cell whose view type is already present replaces the earlier one.
     */
    private val cells = HashMap<Int, KIMExpMessageBaseCell<KIMExpMessageBaseItemView<KIMExpMessageListItem>, KIMExpMessageListItem>>()

    init {
        // With stable ids, RecyclerView matches rows across changes by getStableId, so each row's
        // id must be unique in the list.
        setHasStableIds(true)
        @Suppress("UNCHECKED_CAST")
        KIM.getService().getMeatsOnBone(KIMExpMessageBaseCell::class.java).forEach {
            cells[getBindingItemViewType(it.getBindingClass())] =
                it as KIMExpMessageBaseCell<KIMExpMessageBaseItemView<KIMExpMessageListItem>, KIMExpMessageListItem>
        }
        // The unsupported cell is put in last, so it wins over any registered cell with the same
        // view type.
        @Suppress("UNCHECKED_CAST")
        cells[unsupportedViewType] =
            KEMessageUnsupportedCell() as KIMExpMessageBaseCell<KIMExpMessageBaseItemView<KIMExpMessageListItem>, KIMExpMessageListItem>
    }

    fun getItemAt(position: Int): KIMExpMessageListItem? = currentList.getOrNull(position)

    override fun getItemId(position: Int): Long = getItem(position).getStableId()

    override fun getItemViewType(position: Int): Int {
        val viewType = getBindingItemViewType(getItem(position).javaClass)
        // An item class with no registered cell is given the unsupported view type.
        return if (cells.containsKey(viewType)) viewType else unsupportedViewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KEMessageMeatViewHolder {
        // Falls back to the unsupported cell, which the init block always adds.
        val cell = cells[viewType] ?: cells.getValue(unsupportedViewType)
        return KEMessageMeatViewHolder(cell, cell.onCreateView(parent))
    }

    override fun onBindViewHolder(holder: KEMessageMeatViewHolder, position: Int) {
        // A full bind is the payload path with an empty payload list.
        onBindViewHolder(holder, position, mutableListOf())
    }

    override fun onBindViewHolder(holder: KEMessageMeatViewHolder, position: Int, payloads: MutableList<Any>) {
        val item = getItem(position)
        // The holder's view gets the position and this adapter again on every bind, because a
        // recycled view may have held another row.
        holder.iv.adapterPosition = position
        holder.iv.bindingAdapter = this
        holder.iv.listeners = listeners
        holder.iv.chatInfoProvider = chatInfoProvider
        holder.iv.jumpToMessageHandler = jumpToMessageHandler
        holder.iv.reEditMsgListener = reEditMsgListener
        holder.iv.onUrgentReadListener = onUrgentReadListener
        (holder.iv as? KIMExpMessageDefaultItemView<*, *>)?.quickReplyListener = quickReplyListener
        (holder.iv as? KIMExpMessageDefaultItemView<*, *>)?.onInterceptCheckBoxStateChangeListener = onInterceptCheckBoxStateChangeListener
        holder.iv.isInterruptItemTouch = isInterruptItemTouch
        // A row shows its box and ticks in multi-select where its cell supports that.
        (item as? KIMExpBaseMessageItem<*>)?.let {
            // This is recomputed on each bind, so a row moved to another cell takes that cell's
            // answer.
            it.item.isSupportCheck = cells[getItemViewType(position)]?.supportMultiSelectMode(item) == true
        }
        // An item of a type no cell knows is shown by the unsupported cell, which binds its own
        // item type, so it gets a placeholder item carrying the message.
        val bindItem = if (getItemViewType(position) == unsupportedViewType && item !is UnsupportedItem) {
            UnsupportedItem().also { unsupported ->
                (item as? com.velberia.kim.kit.ui.message.list.adapter.KIMExpBaseMessageItem<*>)?.let {
                    // The placeholder carries the original message so the unsupported cell can
                    // still show it.
                    unsupported.item = it.item
                }
            }
        } else {
            item
        }
        // The data is bound before the view, so onBindView sees the new item.
        holder.onBindData(bindItem, payloads)
        holder.onBindView(payloads)
    }

    override fun onViewAttachedToWindow(holder: KEMessageMeatViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Attach, detach and recycle calls reach the holder only after RecyclerView's own
        // handling.
        holder.onAppear()
    }

    override fun onViewDetachedFromWindow(holder: KEMessageMeatViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.onDisappear()
    }

    override fun onViewRecycled(holder: KEMessageMeatViewHolder) {
        super.onViewRecycled(holder)
        holder.onRecycled()
    }
}
