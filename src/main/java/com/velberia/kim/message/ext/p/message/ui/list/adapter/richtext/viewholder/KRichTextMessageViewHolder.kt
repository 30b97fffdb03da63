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
 * Each callback casts iv to KIMExpItemView. A view that doesn't implement it throws
 * ClassCastException on the first bind or lifecycle call.
 */
class KRichTextMessageViewHolder(
    val cell: KERichTextBaseCell<KRichTextBaseItemView<KRichTextBaseItem>, KRichTextBaseItem>,
    val iv: KRichTextBaseItemView<KRichTextBaseItem>
) :
    RecyclerView.ViewHolder(iv.itemView), ILifeCycleOwnerViewHolder {

    fun onBindData(data: KRichTextListItem, payloads: List<Any>) {
        // The list item's style is applied before the data bind. data.base must be a Data, or the
        // cast throws.
        cell.updateViewStyle(iv, data.style)
        cell.onBindData(iv as KIMExpItemView, data.base as Data, payloads)
    }

    /**
     * Read from cell on every access, not stored, so it follows whatever iv currently is.
     */
    override val lifecycle: Lifecycle
        get() = cell.getLifecycle(iv as KIMExpItemView)

    override fun onBindView(payloads: List<Any>) {
        cell.onViewBind(iv as KIMExpItemView, payloads)
    }

    override fun onAppear() {
        cell.onViewAppear(iv as KIMExpItemView)
    }

    override fun onDisappear() {
        cell.onViewDisappear(iv as KIMExpItemView)
    }

    override fun onRecycled() {
        cell.onViewRecycled(iv as KIMExpItemView)
    }
}
