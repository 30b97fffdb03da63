/*
 * Binds section titles in the search tag list: each holder keeps its inflated binding, and
 * onBindViewHolder sets the title text and uses item.titleType to choose whether the title's icon
 * is shown.
 */
package com.velberia.kim.sdk.docs.ui.binder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velberia.kim.sdk.docs.databinding.DocsFragmentNativeSearchTagItemTitleBinding
import com.velberia.kim.sdk.docs.model.DocsNativeSearchTagBean
import com.velberia.kim.sdk.docs.util.gone
import com.velberia.kim.sdk.docs.util.visible
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

class DocsNativeSearchTagTitleBinderView :
    ItemViewBinder<DocsNativeSearchTagBean.DocsNativeSearchTagTitleBean, DocsNativeSearchTagTitleBinderView.DocsNativeSearchTagTitleBinderHolder>() {

    class DocsNativeSearchTagTitleBinderHolder(val searchTagTitleBinding: DocsFragmentNativeSearchTagItemTitleBinding) :
        RecyclerView.ViewHolder(searchTagTitleBinding.root)

    override fun onCreateViewHolder(
        inflater: LayoutInflater, parent: ViewGroup
    ): DocsNativeSearchTagTitleBinderHolder {
        val searchTagTitleBinding = DocsFragmentNativeSearchTagItemTitleBinding.inflate(inflater, parent, false)
        return DocsNativeSearchTagTitleBinderHolder(searchTagTitleBinding)
    }

    override fun onBindViewHolder(
        holder: DocsNativeSearchTagTitleBinderHolder, item: DocsNativeSearchTagBean.DocsNativeSearchTagTitleBean
    ) {
        // Both branches are needed because holders are recycled: a row bound with titleType 1
        // calls gone() on the icon, and if other types did not call visible(), the icon would stay
        // as the previous item left it. Any value other than 1, such as 0 or 2, takes the
        // visible() branch.
        if (item.titleType == 1) {
            holder.searchTagTitleBinding.docsNativeSearchTagItemIcon.gone()
        } else {
            holder.searchTagTitleBinding.docsNativeSearchTagItemIcon.visible()
        }
        holder.searchTagTitleBinding.docsNativeSearchTagItemTitle.text = item.title
    }
}
