/*
 * Binds a TitleNode to a description row in the search content filter list. On every bind it
 * applies padding through KIMSdkDisplayUtils and then sets the node's name as the text. The
 * padding is reapplied each time rather than once at creation.
 */
package com.velberia.kim.sdk.docs.ui.binder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velberia.kim.sdk.docs.databinding.DocsNativeSearchContentFilterOperateDescBinding
import com.velberia.kim.sdk.docs.util.mutex.TitleNode
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

class DocsNativeSearchContentFilterDescBinderView :
    ItemViewBinder<TitleNode, DocsNativeSearchContentFilterDescBinderView.DocNativeSearchContentFilterDescBinderHolder>() {
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): DocNativeSearchContentFilterDescBinderHolder {
        // The description row is inflated unattached, and RecyclerView attaches it when it lays
        // out the list.
        return DocNativeSearchContentFilterDescBinderHolder(
            DocsNativeSearchContentFilterOperateDescBinding.inflate(
                inflater,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(
        holder: DocNativeSearchContentFilterDescBinderHolder,
        item: TitleNode
    ) {
        // Padding is passed as the values 16, 10, 16 and 10 to
        // KIMSdkDisplayUtils.standFontDpPadding. Because this runs on every bind, each reused row
        // gets the same padding again.
        KIMSdkDisplayUtils.standFontDpPadding(holder.searchContentFilterDescBinding.root, 16, 10, 16, 10)
        // The row's text comes only from the TitleNode's name.
        holder.searchContentFilterDescBinding.docsNativeSearchContentOperateFilterDesc.text = item.name
    }

    /**
     * The holder keeps the description binding, so onBindViewHolder can reach the root and the
     * text view.
     */
    class DocNativeSearchContentFilterDescBinderHolder(val searchContentFilterDescBinding: DocsNativeSearchContentFilterOperateDescBinding) :
        RecyclerView.ViewHolder(searchContentFilterDescBinding.root)
}
