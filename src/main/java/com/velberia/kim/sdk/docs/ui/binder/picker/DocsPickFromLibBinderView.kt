/*
 * Supplies a fixed pick-from-library row for a multi-type list. Each row inflates the same layout,
 * and binding only attaches a click handler that calls the supplied listener, so the String item
 * sets no visible content.
 */
package com.velberia.kim.sdk.docs.ui.binder.picker

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velberia.kim.sdk.docs.R
import com.norvavio.woa.lib.wrecycler.common.RecyclerViewHolder
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

class DocsPickFromLibBinderView(val itemClickListener: OnItemClickListener<String>) :
    ItemViewBinder<String, RecyclerViewHolder>() {

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): RecyclerViewHolder {
        // The view is inflated with attachToRoot false so that the list attaches it to the parent
        // itself.
        return RecyclerViewHolder(
            inflater.inflate(
                R.layout.docs_item_recent_doc_pick,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, item: String) {
        holder.itemView.setOnClickListener {
            itemClickListener.onItemClicked("")
        }
    }
}
