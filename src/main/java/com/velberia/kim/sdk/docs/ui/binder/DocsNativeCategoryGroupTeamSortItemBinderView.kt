/*
 * Binds one sort-order option row: it shows the option's name, and the option's selected flag
 * drives both a selection mark and the selected state of the name text. This binder sets no click
 * handling, and the state is applied only during a bind, so a change to item.selected appears only
 * after the row is bound again.
 */
package com.velberia.kim.sdk.docs.ui.binder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velberia.kim.sdk.docs.databinding.DocsNativeCategoryGroupTeamSortOperateItemBinding
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryGroupTeamOrderItemBean
import com.velberia.kim.sdk.docs.util.invisible
import com.velberia.kim.sdk.docs.util.visible
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

class DocsNativeCategoryGroupTeamSortItemBinderView : ItemViewBinder<DocsNativeCategoryGroupTeamOrderItemBean, DocsNativeCategoryGroupTeamSortItemBinderView.DocNativeCategoryGroupTeamOrderItemBinderHolder>() {
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): DocNativeCategoryGroupTeamOrderItemBinderHolder {
        return DocNativeCategoryGroupTeamOrderItemBinderHolder(DocsNativeCategoryGroupTeamSortOperateItemBinding.inflate(inflater,
            parent,
            false))
    }

    override fun onBindViewHolder(holder: DocNativeCategoryGroupTeamOrderItemBinderHolder, item: DocsNativeCategoryGroupTeamOrderItemBean) {
        holder.categoryGroupTeamOrderItemBinding.docsNativeShareCooperatorOperateItemName.text = item.name
        // Both branches set the mark, since a recycled holder may still show the mark of a
        // previously selected option.
        if (item.selected) {
            holder.categoryGroupTeamOrderItemBinding.docsNativeShareCooperatorOperateItemSelect.visible()
        } else {
            holder.categoryGroupTeamOrderItemBinding.docsNativeShareCooperatorOperateItemSelect.invisible()
        }
        // Setting isSelected on the name view lets selector-based colours or backgrounds in its
        // layout follow the same flag. For example, an item with selected true gets both the
        // visible mark and a selected-state name.
        holder.categoryGroupTeamOrderItemBinding.docsNativeShareCooperatorOperateItemName.isSelected = item.selected
    }

    class DocNativeCategoryGroupTeamOrderItemBinderHolder(itemView: DocsNativeCategoryGroupTeamSortOperateItemBinding) : RecyclerView.ViewHolder(itemView.root) {
        val categoryGroupTeamOrderItemBinding = itemView
    }
}
