/*
 * Binds one entry of the more list, taking its name and icon drawable straight from the item. The
 * holder keeps the inflated binding, so each bind only writes three view properties.
 */
package com.velberia.kim.sdk.docs.ui.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.sdk.docs.databinding.DocsFragmentNativeMoreItemBinding
import com.velberia.kim.sdk.docs.model.DocsNativeLabelMoreItemBean
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

class DocsNativeLabelMoreItemBinderView :
    ItemViewBinder<DocsNativeLabelMoreItemBean, DocsNativeLabelMoreItemBinderView.DocNativeCategoryMoreItemBinderHolder>() {

    class DocNativeCategoryMoreItemBinderHolder(val categoryMoreItemBinding: DocsFragmentNativeMoreItemBinding) :
        RecyclerView.ViewHolder(categoryMoreItemBinding.root)

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): DocNativeCategoryMoreItemBinderHolder {
        return DocNativeCategoryMoreItemBinderHolder(
            DocsFragmentNativeMoreItemBinding.inflate(
                inflater,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(
        holder: DocNativeCategoryMoreItemBinderHolder,
        item: DocsNativeLabelMoreItemBean
    ) {
        // Opacity is set back to fully opaque on every bind. This way a reused row does not keep
        // any reduced alpha from an earlier change.
        holder.categoryMoreItemBinding.root.alpha = 1f
        holder.categoryMoreItemBinding.tvDocNativeMoreItemName.text = item.name
        // item.icon is passed as a drawable resource id, so it must name a valid drawable
        // resource.
        holder.categoryMoreItemBinding.ivDocNativeMoreItemIcon.setImageResource(item.icon)
    }
}
