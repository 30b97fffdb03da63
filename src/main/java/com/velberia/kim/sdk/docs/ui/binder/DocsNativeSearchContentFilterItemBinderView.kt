/*
 * Binds a filter option Node to a selectable row in the search content filter list. On every bind
 * it sizes the row and the title text through KIMSdkDisplayUtils, then copies the node's selected
 * flag and name onto the views. The flag drives the selected state of both the row and its title.
 */
package com.velberia.kim.sdk.docs.ui.binder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velberia.kim.sdk.docs.databinding.DocsNativeSearchContentFilterOperateItemBinding
import com.velberia.kim.sdk.docs.util.mutex.Node
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

class DocsNativeSearchContentFilterItemBinderView :
    ItemViewBinder<Node, DocsNativeSearchContentFilterItemBinderView.DocNativeSearchContentFilterItemBinderHolder>() {
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): DocNativeSearchContentFilterItemBinderHolder {
        // The option row is inflated without attaching, and RecyclerView adds it itself.
        return DocNativeSearchContentFilterItemBinderHolder(
            DocsNativeSearchContentFilterOperateItemBinding.inflate(
                inflater,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(
        holder: DocNativeSearchContentFilterItemBinderHolder,
        item: Node
    ) {
        // The row's width is set to MATCH_PARENT and its height to the value 36, through
        // KIMSdkDisplayUtils.
        KIMSdkDisplayUtils.standFontDpSize(holder.searchContentFilterItemBinding.root,
            ViewGroup.LayoutParams.MATCH_PARENT, 36)
        // The title text size is set to 13f, with true passed as the third argument to
        // standFontSpSize.
        KIMSdkDisplayUtils.standFontSpSize(holder.searchContentFilterItemBinding.docsNativeSearchContentOperateFilterTitle, 13f, true)
        // The selected state is assigned on every bind, whether true or false, so a recycled row
        // never keeps another node's selection.
        holder.searchContentFilterItemBinding.root.isSelected = item.isSelected
        // The title gets the same flag, so any selector on the text view follows the row's
        // selection.
        holder.searchContentFilterItemBinding.docsNativeSearchContentOperateFilterTitle.isSelected =
            item.isSelected
        holder.searchContentFilterItemBinding.docsNativeSearchContentOperateFilterTitle.text =
            item.name
    }

    /**
     * The holder wraps the option binding, and its root acts as both the sized view and the
     * selectable view.
     */
    class DocNativeSearchContentFilterItemBinderHolder(val searchContentFilterItemBinding: DocsNativeSearchContentFilterOperateItemBinding) :
        RecyclerView.ViewHolder(searchContentFilterItemBinding.root)
}
