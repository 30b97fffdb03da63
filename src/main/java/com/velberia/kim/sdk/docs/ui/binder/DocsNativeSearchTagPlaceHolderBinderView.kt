/*
 * Produces a spacer row in the tag list whose height comes from each
 * DocsNativeSearchTagPlaceHolderBean; the holder keeps the inflated binding, and onBindViewHolder
 * changes only the root's layout height.
 */
package com.velberia.kim.sdk.docs.ui.binder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velberia.kim.sdk.docs.databinding.DocsFragmentNativeSearchTagItemPlaceHolderBinding
import com.velberia.kim.sdk.docs.model.DocsNativeSearchTagBean
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

class DocsNativeSearchTagPlaceHolderBinderView :
    ItemViewBinder<DocsNativeSearchTagBean.DocsNativeSearchTagPlaceHolderBean, DocsNativeSearchTagPlaceHolderBinderView.DocsNativeSearchTagPlaceHolderBinderHolder>() {

    class DocsNativeSearchTagPlaceHolderBinderHolder(val searchTagPlaceHolderBinding: DocsFragmentNativeSearchTagItemPlaceHolderBinding) :
        RecyclerView.ViewHolder(searchTagPlaceHolderBinding.root)

    override fun onCreateViewHolder(
        inflater: LayoutInflater, parent: ViewGroup
    ): DocsNativeSearchTagPlaceHolderBinderHolder {
        val searchTagPlaceHolderBinding = DocsFragmentNativeSearchTagItemPlaceHolderBinding.inflate(inflater, parent, false)
        return DocsNativeSearchTagPlaceHolderBinderHolder(searchTagPlaceHolderBinding)
    }

    override fun onBindViewHolder(
        holder: DocsNativeSearchTagPlaceHolderBinderHolder, item: DocsNativeSearchTagBean.DocsNativeSearchTagPlaceHolderBean
    ) {
        // Writing the params back through the setter, rather than only mutating height, makes the
        // view request a new layout. The value is in pixels, and the ViewGroup.LayoutParams
        // constants apply: for example, viewHeight -2 means WRAP_CONTENT, -1 means MATCH_PARENT,
        // and 0 collapses the row.
        holder.searchTagPlaceHolderBinding.root.layoutParams.apply {
            height = item.viewHeight
            holder.searchTagPlaceHolderBinding.root.layoutParams = this
        }
    }
}
