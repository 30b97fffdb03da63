/*
 * Shows collected messages in a RecyclerView list. It hands view creation and binding to cells
 * that it gets from KIM.getService().getMeatsOnBone, and it keys each cell by the view type taken
 * from the cell's binding class. getItemViewType applies the same function to each item's class,
 * so an item is drawn by the cell whose binding class is that same class. Call setListenerGroup
 * before any view holder is created, because onCreateViewHolder reads both lateinit listener
 * groups. removeData rebuilds the list without one message and submits it, and
 * KCollectListItemDiffCallback works out the changes.
 */
package com.velberia.kim.sdk.collect.collection.fragment

import android.view.ViewGroup
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.getBindingClass
import com.velberia.kim.kit.extension.getBindingItemViewType
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseCell
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseItemView
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpBaseMessageItem
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpMessageListItem
import com.velberia.kim.kit.ui.message.list.adapter.KMessageListListenerGroup
import com.velberia.kim.kit.ui.message.list.adapter.viewholder.KEMessageMeatViewHolder
import com.velberia.kim.sdk.collect.collection.model.KCollectListItemDiffCallback
import com.velberia.kim.sdk.collect.collection.view.CollectUnsupportedItem
import com.velberia.kim.sdk.collect.collection.view.KCollectMsgUnsupportedView
import com.velberia.kim.sdk.collect.collection.view.KECollectMsgUnsupportedCell
import com.velberia.kim.widgets.rv.LifeCycleListAdapter

internal open class KIMCollectListAdapter :
    LifeCycleListAdapter<KIMExpMessageListItem, KEMessageMeatViewHolder>(
        KCollectListItemDiffCallback
    ) {

    private lateinit var mListenerGroup: KMessageListListenerGroup
    private lateinit var mUnSupportMessageListenerGroup: KMessageListListenerGroup

    /**
     * Keys are view types from getBindingItemViewType. If two cells have the same binding class,
     * the one met later in init replaces the earlier one.
     */
    private val cellMap: MutableMap<Int, KIMExpMessageBaseCell<KIMExpMessageBaseItemView<KIMExpMessageListItem>, KIMExpMessageListItem>> =
        mutableMapOf()

    init {
        KIM.getService().getMeatsOnBone(KIMExpMessageBaseCell::class.java).forEach {
            cellMap[getBindingItemViewType(it.getBindingClass())] =
                it as KIMExpMessageBaseCell<KIMExpMessageBaseItemView<KIMExpMessageListItem>, KIMExpMessageListItem>
        }
    }

    override fun getItemId(position: Int): Long = getItem(position).getStableId()
    override fun getItemViewType(position: Int) = getBindingItemViewType(getItem(position).javaClass)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KEMessageMeatViewHolder {
        var holder: KEMessageMeatViewHolder
        val cell = cellMap[viewType]
        if (cell != null) {
            val view = cell.onCreateView(parent)
            // The unsupported-message cell gets its own listener group, and every other cell gets
            // the general one. Reading either lateinit group before setListenerGroup throws
            // UninitializedPropertyAccessException.
            view.listeners = if (cell is KECollectMsgUnsupportedCell) mUnSupportMessageListenerGroup else mListenerGroup
            view.bindingAdapter = this
            holder = KEMessageMeatViewHolder(cell, view)
        } else {
            // No cell for this view type: fall back to the cell registered under the unsupported-message type
            val unSupportCell =
                cellMap[getBindingItemViewType(CollectUnsupportedItem::class.java)] as KIMExpMessageBaseCell<KIMExpMessageBaseItemView<KIMExpMessageListItem>, KIMExpMessageListItem>
            // A cell must be registered for CollectUnsupportedItem. If none is, the map returns
            // null and the forced cast fails.
            val view = unSupportCell.onCreateView(parent)
            // On this fallback path, listeners are set only when the view is a
            // KCollectMsgUnsupportedView, and bindingAdapter is never assigned.
            if (view is KCollectMsgUnsupportedView) {
                view.listeners = mUnSupportMessageListenerGroup
            }
            holder = KEMessageMeatViewHolder(unSupportCell, view)
        }
        return holder
    }

    override fun onBindViewHolder(holder: KEMessageMeatViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // A full bind sends the full-item payload marker, so the holder takes the same path as a
        // partial bind and redraws everything.
        bind(position, holder, mutableListOf(KIMExpMessageBaseItemView.FULL_MESSAGE_LIST_ITEM_PAYLOAD_DIFF))
    }

    override fun onBindViewHolder(
        holder: KEMessageMeatViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
        // Payloads come from the diff callback's change payloads and may be empty.
        bind(position, holder, payloads)
    }

    fun removeData(msgID: String?) {
        if (msgID.isNullOrEmpty()) {
            return
        }

        // Copies every item except message items whose msgId matches. Example: [A(msgId "1"),
        // B(msgId "2"), a non-message item] with removeData("1") gives [B, the non-message item].
        // All matches are dropped, and items that are not KIMExpBaseMessageItem are always kept.
        val newList = mutableListOf<KIMExpMessageListItem>()
        for (index in 0 until itemCount) {
            val item = getItem(index)
            if ((item is KIMExpBaseMessageItem<*> && item.item.message.msgId == msgID)) {
                continue
            }

            newList.add(item)
        }

        // If nothing is left, null is submitted instead of an empty list.
        submitList(if (newList.size == 0) null else newList)
    }

    private fun bind(
        position: Int,
        holder: KEMessageMeatViewHolder,
        payloads: MutableList<Any>
    ) {
        val item = getItem(position)
        holder.onBindData(item, payloads)
    }

    /**
     * Both groups must be set before the first view holder is created. The second group goes only
     * to unsupported-message views.
     */
    fun setListenerGroup(
        listenerGroup: KMessageListListenerGroup,
        unSupportListenerGroup: KMessageListListenerGroup
    ) {
        mListenerGroup = listenerGroup
        mUnSupportMessageListenerGroup = unSupportListenerGroup
    }
}
