/*
 * Provides placeholder rows for SkeletonItem entries in a multi-type list. The layout resource
 * passed to the constructor is inflated for each row, and binding does nothing because the
 * placeholder carries no data.
 */
package com.velberia.kim.sdk.docs.ui.binder.picker

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norvavio.woa.lib.wrecycler.common.RecyclerViewHolder
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

class DocsSkeletonBinderView(private val layoutRes: Int) :
    ItemViewBinder<SkeletonItem, RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): RecyclerView.ViewHolder {
        return RecyclerViewHolder(
            inflater.inflate(
                layoutRes,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: SkeletonItem) {
    }
}
