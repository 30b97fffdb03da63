/*
 * Draws the list footer from DocsRecentLoaderMoreBean, showing either the progress indicator or
 * the text, never both. While more entries can still load, the progress view is visible. Once
 * allLoadComplete is true, the text view takes its place.
 */
package com.velberia.kim.sdk.docs.ui.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.sdk.docs.databinding.DocsFragmentDocFileLoadMoreItemBinding
import com.velberia.kim.sdk.docs.model.DocsRecentLoaderMoreBean
import com.velberia.kim.sdk.docs.util.invisible
import com.velberia.kim.sdk.docs.util.visible
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

/**
 * 加载更多binder
 */
class DocsRecentFileLoadMoreBinderView : ItemViewBinder<DocsRecentLoaderMoreBean, DocsRecentFileLoadMoreBinderView.DocRecentFileLoadMoreBinderHolder>() {
    /**
     * Keeps the footer's binding, so the bind step can reach the progress and text views directly.
     */
    class DocRecentFileLoadMoreBinderHolder(val fileLoadMoreViewBinder: DocsFragmentDocFileLoadMoreItemBinding) : RecyclerView.ViewHolder(fileLoadMoreViewBinder.root)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): DocRecentFileLoadMoreBinderHolder {
        return DocRecentFileLoadMoreBinderHolder(DocsFragmentDocFileLoadMoreItemBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: DocRecentFileLoadMoreBinderHolder, item: DocsRecentLoaderMoreBean) {
        // Each branch sets both views, because a recycled footer keeps the visibility left by its
        // last bind.
        if (item.allLoadComplete) {
            holder.fileLoadMoreViewBinder.docsDocFileLoadProgress.invisible()
            holder.fileLoadMoreViewBinder.docsDocFileLoadText.visible()
        } else {
            holder.fileLoadMoreViewBinder.docsDocFileLoadProgress.visible()
            holder.fileLoadMoreViewBinder.docsDocFileLoadText.invisible()
        }
    }
}
