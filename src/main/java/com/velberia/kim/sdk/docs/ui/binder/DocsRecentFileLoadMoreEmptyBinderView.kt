/*
 * Shows an empty-state block for a DocsRecentLoaderMoreBean, the same bean type the load-more
 * footer binder takes. Only allLoadComplete decides this: the block is visible when it is true and
 * invisible otherwise.
 */
package com.velberia.kim.sdk.docs.ui.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.sdk.docs.databinding.DocsFragmentDocFileLoadMoreEmptyItemBinding
import com.velberia.kim.sdk.docs.model.DocsRecentLoaderMoreBean
import com.velberia.kim.sdk.docs.util.invisible
import com.velberia.kim.sdk.docs.util.visible
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

/**
 * 加载更多binder
 */
class DocsRecentFileLoadMoreEmptyBinderView : ItemViewBinder<DocsRecentLoaderMoreBean, DocsRecentFileLoadMoreEmptyBinderView.DocRecentFileLoadMoreBinderHolder>() {
    /**
     * Has the same simple name as the load-more binder's holder, but each is nested in its own
     * binder class, so the two do not clash.
     */
    class DocRecentFileLoadMoreBinderHolder(val fileLoadMoreViewEmptyBinder: DocsFragmentDocFileLoadMoreEmptyItemBinding) : RecyclerView.ViewHolder(fileLoadMoreViewEmptyBinder.root)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): DocRecentFileLoadMoreBinderHolder {
        return DocRecentFileLoadMoreBinderHolder(DocsFragmentDocFileLoadMoreEmptyItemBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: DocRecentFileLoadMoreBinderHolder, item: DocsRecentLoaderMoreBean) {
        // Both branches set the root's visibility, so a recycled row never keeps the state from
        // its previous bind.
        if (item.allLoadComplete) {
            holder.fileLoadMoreViewEmptyBinder.docsDocFileEmptyRoot.visible()
        } else {
            holder.fileLoadMoreViewEmptyBinder.docsDocFileEmptyRoot.invisible()
        }
    }
}
