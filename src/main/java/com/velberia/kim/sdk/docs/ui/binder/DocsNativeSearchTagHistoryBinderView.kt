/*
 * Shows one search history entry in the tag list: onCreateViewHolder inflates the history item
 * layout into a holder that keeps its binding, and onBindViewHolder copies item.historyName into
 * the title view.
 */
package com.velberia.kim.sdk.docs.ui.binder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velberia.kim.sdk.docs.databinding.DocsFragmentNativeSearchTagItemHistoryBinding
import com.velberia.kim.sdk.docs.model.DocsNativeSearchTagBean
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

class DocsNativeSearchTagHistoryBinderView :
    ItemViewBinder<DocsNativeSearchTagBean.DocsNativeSearchTagHistoryBean, DocsNativeSearchTagHistoryBinderView.DocsNativeSearchTagHistoryBinderHolder>() {

    class DocsNativeSearchTagHistoryBinderHolder(val searchTagHistoryBinding: DocsFragmentNativeSearchTagItemHistoryBinding) :
        RecyclerView.ViewHolder(searchTagHistoryBinding.root)

    override fun onCreateViewHolder(
        inflater: LayoutInflater, parent: ViewGroup
    ): DocsNativeSearchTagHistoryBinderHolder {
        /**
         * The false flag leaves attaching the row to the RecyclerView, which adds it itself.
         */
        val searchTagHistoryBinding = DocsFragmentNativeSearchTagItemHistoryBinding.inflate(inflater, parent, false)
        return DocsNativeSearchTagHistoryBinderHolder(searchTagHistoryBinding)
    }

    override fun onBindViewHolder(
        holder: DocsNativeSearchTagHistoryBinderHolder,
        item: DocsNativeSearchTagBean.DocsNativeSearchTagHistoryBean
    ) {
        // The text is overwritten on every bind, so a reused holder never keeps the previous
        // entry's name.
        holder.searchTagHistoryBinding.docsNativeSearchTagItemHistoryTitle.text = item.historyName
    }
}
