/*
 * Adapter for rich-text list items that picks a cell for each item by its view type and has that
 * cell build the item view. At construction it fills a table from view type to cell, using the
 * cells returned by the service lookup plus the built-in image-text and unsupported cells. Each
 * item's view type comes from the class of its wrapped base item. The last-item flag and the
 * listener group are held here and copied into each item view on creation and again on every bind.
 */
package com.velberia.kim.message.ext.p.message.ui.list.adapter.richtext

import android.view.ViewGroup
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.getBindingClass
import com.velberia.kim.kit.extension.getBindingItemViewType
import com.velberia.kim.kit.ui.message.list.adapter.KMessageListListenerGroup
import com.velberia.kim.kit.ui.message.richtext.adapter.cell.KERichTextBaseCell
import com.velberia.kim.kit.ui.message.richtext.adapter.cell.KRichTextBaseItem
import com.velberia.kim.kit.ui.message.richtext.adapter.cell.KRichTextBaseItemView
import com.velberia.kim.message.ext.p.message.ui.list.adapter.richtext.cell.KERichTextImageTextCell
import com.velberia.kim.message.ext.p.message.ui.list.adapter.richtext.cell.KERichTextUnSupportCell
import com.velberia.kim.message.ext.p.message.ui.list.adapter.richtext.cell.KRichTextImageTextItem
import com.velberia.kim.message.ext.p.message.ui.list.adapter.richtext.cell.KRichTextUnSupportItem
import com.velberia.kim.message.ext.p.message.ui.list.adapter.richtext.viewholder.KRichTextMessageViewHolder
import com.velberia.kim.widgets.rv.LifeCycleListAdapter

class KMessageListRichTextAdapter :
    LifeCycleListAdapter<KRichTextListItem, KRichTextMessageViewHolder>(
        KMessageListRichTextItemDiffCallback
    ) {

    private var isLastItem: Boolean = false
    /**
     * Keyed by the view type computed from each cell's binding class; a later write with the same
     * key replaces the earlier cell.
     */
    private val cellMap = linkedMapOf<Int, KERichTextBaseCell<out KRichTextBaseItemView<out KRichTextBaseItem>, out KRichTextBaseItem>>()
    private var listeners: KMessageListListenerGroup? = null

    init {
        KIM.getService().getMeatsOnBone(KERichTextBaseCell::class.java).forEach { rec ->
            cellMap[getBindingItemViewType(rec.getBindingClass())] = rec
        }
        // Written after the service loop, so these two built-in cells replace any looked-up cell
        // that binds the same item class.
        cellMap[getBindingItemViewType(KRichTextImageTextItem::class.java)] =
            KERichTextImageTextCell()
        cellMap[getBindingItemViewType(KRichTextUnSupportItem::class.java)] =
            KERichTextUnSupportCell()
    }

    override fun getItemViewType(position: Int): Int {
        val bindingAdapter = getItem(position)
        // Uses the runtime class of the wrapped base item, so it matches a cell's key only when
        // that cell's binding class is exactly this class.
        return getBindingItemViewType(bindingAdapter.base.javaClass)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): KRichTextMessageViewHolder {
        // The unchecked cast only widens the stored wildcard type so the cell can be passed to the
        // view holder.
        var createViewCell: KERichTextBaseCell<KRichTextBaseItemView<KRichTextBaseItem>, KRichTextBaseItem>?
        createViewCell = cellMap[viewType] as KERichTextBaseCell<KRichTextBaseItemView<KRichTextBaseItem>, KRichTextBaseItem>?
        if (createViewCell == null) {
            // Unknown view type: fall back to the unsupported cell
            createViewCell =
                cellMap[getBindingItemViewType(KRichTextUnSupportItem::class.java)] as KERichTextBaseCell<KRichTextBaseItemView<KRichTextBaseItem>, KRichTextBaseItem>
            // The unsupported cell's key is always present, because init inserts it, so the
            // non-null cast above holds.
            val itemView = createViewCell.onCreateView(parent)
            return KRichTextMessageViewHolder(createViewCell, itemView)
        }
        val itemView = createViewCell.onCreateView(parent)
        itemView.bindingAdapter = this
        itemView.isLastItem = isLastItem
        itemView.listeners = listeners
        return KRichTextMessageViewHolder(createViewCell, itemView)
    }

    override fun onBindViewHolder(holder: KRichTextMessageViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Position, last flag and listeners are set again on every bind because a recycled holder
        // may have been created under older values.
        holder.iv.adapterPosition = position
        holder.iv.isLastItem = isLastItem
        holder.iv.listeners = listeners
        val item = getItem(position)
        // Passing an empty payload list makes this bind look the same to onBindData as a full
        // rebind.
        holder.onBindData(item, mutableListOf())
    }

    override fun onBindViewHolder(
        holder: KRichTextMessageViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        super.onBindViewHolder(holder, position, payloads)
        holder.iv.adapterPosition = position
        holder.iv.isLastItem = isLastItem
        holder.iv.listeners = listeners
        val item = getItem(position)
        holder.onBindData(item, payloads)
    }

    /**
     * Only views created or bound after this call see the new flag; views already on screen keep
     * the old value until they are rebound.
     */
    fun setLastItemMark(isLastItem: Boolean) {
        this.isLastItem = isLastItem
    }

    fun setListeners(listeners: KMessageListListenerGroup?) {
        this.listeners = listeners
    }
}
