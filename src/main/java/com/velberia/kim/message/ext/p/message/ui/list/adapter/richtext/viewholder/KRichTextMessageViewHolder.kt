/*
 * Joins one rich-text cell with the item view it drives and forwards the adapter's bind call and
 * each lifecycle callback to that cell. Every forward passes the same iv, so the cell works on
 * that view and this holder keeps no state of its own.
 */
package com.velberia.kim.message.ext.p.message.ui.list.adapter.richtext.viewholder

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.kit.extension.Data
import com.velberia.kim.kit.extension.KIMExpItemView
import com.velberia.kim.kit.ui.message.richtext.adapter.cell.KERichTextBaseCell
import com.velberia.kim.kit.ui.message.richtext.adapter.cell.KRichTextBaseItem
import com.velberia.kim.kit.ui.message.richtext.adapter.cell.KRichTextBaseItemView
import com.velberia.kim.message.ext.p.message.ui.list.adapter.richtext.KRichTextListItem
import com.velberia.kim.widgets.rv.ILifeCycleOwnerViewHolder

/**
 * Hands every bind and lifecycle callback of its item view to the cell.
 */
class KRichTextMessageViewHolder(
    val cell: KERichTextBaseCell<KRichTextBaseItemView<KRichTextBaseItem>, KRichTextBaseItem>,
    val iv: KRichTextBaseItemView<KRichTextBaseItem>
) :
    RecyclerView.ViewHolder(iv.itemView), ILifeCycleOwnerViewHolder {

    fun onBindData(data: KRichTextListItem, payloads: List<Any>) {
        // The list item's style is applied before the data bind.
        cell.updateViewStyle(iv, data.style)
        // Only the base model goes to the cell; the list item's other data is used only through
        // its style.
        cell.onBindData(iv, data.base, payloads)
    }

    /**
     * The lifecycle is the cell's lifecycle for this item view, so anything observing this holder
     * follows the cell's state for iv.
     */
    override fun getLifecycle(): Lifecycle = cell.getLifecycle(iv)

    override fun onBindView(payloads: MutableList<Any>?) {
        cell.onViewBind(iv, payloads)
    }

    override fun onAppear() {
        cell.onViewAppear(iv)
    }

    override fun onDisappear() {
        cell.onViewDisappear(iv)
    }

    override fun onRecycled() {
        cell.onViewRecycled(iv)
    }
}
