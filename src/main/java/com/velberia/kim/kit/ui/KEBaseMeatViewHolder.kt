/*
 * Forwards a RecyclerView holder's bind, appear, disappear and recycle callbacks and its lifecycle
 * query to the cell, always passing the wrapped item view. The final overrides leave subclasses
 * only onBindData to implement.
 */
package com.velberia.kim.kit.ui

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.kit.extension.Data
import com.velberia.kim.kit.extension.KIMExpBaseCell
import com.velberia.kim.kit.extension.KIMExpItemView
import com.velberia.kim.widgets.rv.ILifeCycleOwnerViewHolder

/**
 * 用于绑定ViewHolder和Cell，视图回调转交给Cell处理
 */
abstract class KEBaseMeatViewHolder<IV : KIMExpItemView<D>, D : Data>(
    val cell: KIMExpBaseCell<IV, D>,
    val iv: IV
) : RecyclerView.ViewHolder(iv.itemView), ILifeCycleOwnerViewHolder {

    abstract fun onBindData(data: D, payloads: List<Any>)

    final override fun onBindView(payloads: MutableList<Any>?) {
        cell.onViewBind(iv, payloads)
    }

    final override fun onAppear() {
        cell.onViewAppear(iv)
    }

    final override fun onDisappear() {
        cell.onViewDisappear(iv)
    }

    final override fun onRecycled() {
        cell.onViewRecycled(iv)
    }

    /**
     * The lifecycle comes from the cell for this item view, not from the holder itself.
     */
    final override fun getLifecycle(): Lifecycle {
        return cell.getLifecycle(iv)
    }

}
