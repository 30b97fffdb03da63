/*
 * Binds an operation bean for the online preview's "more" list to a row with a name and an icon.
 * Each holder inflates the item layout once. onBindViewHolder then copies the bean's name and
 * drawable resource into it, and the same bean type is also bound by a separate cancel-row binder.
 */
package com.velberia.kim.sdk.docs.ui.binder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velberia.kim.sdk.docs.databinding.DocsFragmentNativeMoreOnlinePreviewItemBinding
import com.velberia.kim.sdk.docs.web.preview.KPreviewOnlineOperateBean
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

class DocsNativeOnlinePreviewOperateItemBinderView :
    ItemViewBinder<KPreviewOnlineOperateBean, DocsNativeOnlinePreviewOperateItemBinderView.DocNativeOnlinePreviewOperateItemBinderHolder>() {
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): DocNativeOnlinePreviewOperateItemBinderHolder {
        // The row is inflated without attaching, and RecyclerView places it later.
        return DocNativeOnlinePreviewOperateItemBinderHolder(
            DocsFragmentNativeMoreOnlinePreviewItemBinding.inflate(
                inflater,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(
        holder: DocNativeOnlinePreviewOperateItemBinderHolder,
        item: KPreviewOnlineOperateBean
    ) {
        // Both the name and the icon are rewritten on each bind. A recycled row therefore never
        // keeps the previous operation's label or image.
        holder.onlinePreviewItemBinding.docsNativeOnlinePreviewOperateItemName.text = item.name
        // drawableResId is used directly as a drawable resource id, and setImageResource loads it
        // on the UI thread.
        holder.onlinePreviewItemBinding.docsNativeOnlinePreviewOperateItemIcon.setImageResource(item.drawableResId)
    }

    /**
     * The holder exposes the binding for onBindViewHolder, and the root view becomes the itemView.
     */
    class DocNativeOnlinePreviewOperateItemBinderHolder(val onlinePreviewItemBinding: DocsFragmentNativeMoreOnlinePreviewItemBinding) :
        RecyclerView.ViewHolder(onlinePreviewItemBinding.root)
}
