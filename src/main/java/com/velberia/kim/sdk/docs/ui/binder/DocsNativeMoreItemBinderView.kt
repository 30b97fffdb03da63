/*
 * Binds one plain more-menu entry: WImageLoader loads item.itemIcon into the icon view and
 * itemName becomes the label. The holder keeps the generated view binding, so each bind reaches
 * the views directly instead of looking them up.
 */
package com.velberia.kim.sdk.docs.ui.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.sdk.docs.databinding.DocsFragmentNativeMoreItemBinding
import com.velberia.kim.sdk.docs.model.DocsNativeMoreItemBean
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder
import com.norvavio.woa.sdk.imagecore.WImageLoader

class DocsNativeMoreItemBinderView : ItemViewBinder<DocsNativeMoreItemBean, DocsNativeMoreItemBinderView.DocNativeMoreItemBinderHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): DocNativeMoreItemBinderHolder {
        val binding = DocsFragmentNativeMoreItemBinding.inflate(inflater, parent, false)
        return DocNativeMoreItemBinderHolder(binding)
    }

    override fun onBindViewHolder(holder: DocNativeMoreItemBinderHolder, item: DocsNativeMoreItemBean) {
        // itemIcon goes straight to the loader, unlike the header and new-file binders, which
        // first map their icon through ImageUtils.getDocIconResource.
        WImageLoader.loadImage(holder.itemView.context, item.itemIcon, holder.docNativeMoreItemBinding.ivDocNativeMoreItemIcon)
        holder.docNativeMoreItemBinding.tvDocNativeMoreItemName.text = item.itemName
    }

    class DocNativeMoreItemBinderHolder(val docNativeMoreItemBinding: DocsFragmentNativeMoreItemBinding) : RecyclerView.ViewHolder(
        docNativeMoreItemBinding.root
    )
}
