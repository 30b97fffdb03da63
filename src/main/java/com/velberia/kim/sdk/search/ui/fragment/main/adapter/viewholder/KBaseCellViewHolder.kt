/*
 * Adapts a search cell and its item view to a RecyclerView row whose view is the item view's own.
 * Bind, appear, disappear, recycle and lifecycle calls all go straight to that item view, and
 * because these overrides are final, subclasses cannot reroute them.
 */
package com.velberia.kim.sdk.search.ui.fragment.main.adapter.viewholder

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView

import com.velberia.kim.api.search.ex.KIMBaseSearchResultItem
import com.velberia.kim.api.search.ex.base.KIMExpBaseCell
import com.velberia.kim.api.search.ex.base.KIMExpItemView
import com.velberia.kim.widgets.rv.ILifeCycleOwnerViewHolder

abstract class KBaseCellViewHolder<IV : KIMExpItemView<D>, D : KIMBaseSearchResultItem>(
    val cell: KIMExpBaseCell<IV, D>,
    val iv: IV,
) : RecyclerView.ViewHolder(iv.itemView), ILifeCycleOwnerViewHolder {
    final override fun onBindView(payloads: MutableList<Any>?) {
        // Null payloads become an empty list, so the item view never receives null.
        iv.onViewBind(payloads ?: mutableListOf())
    }

    final override fun onAppear() {
        iv.onViewAppear()
    }

    final override fun onDisappear() {
        iv.onViewDisappear()
    }

    final override fun onRecycled() {
        iv.onViewRecycled()
    }

    final override fun getLifecycle(): Lifecycle {
        return iv.getLifecycle()
    }

}
