/*
 * Binds one entry of the category "more" panel, showing its icon resource and name and dimming it
 * when the bean is marked gray.
 */
package com.velberia.kim.sdk.docs.ui.binder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velberia.kim.sdk.docs.databinding.DocsFragmentNativeMoreItemBinding
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryMoreItemBean
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

class DocsNativeCategoryMoreItemBinderView : ItemViewBinder<DocsNativeCategoryMoreItemBean, DocsNativeCategoryMoreItemBinderView.DocNativeCategoryMoreItemBinderHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): DocNativeCategoryMoreItemBinderHolder {
        val binding = DocsFragmentNativeMoreItemBinding.inflate(inflater, parent, false)
        return DocNativeCategoryMoreItemBinderHolder(binding)
    }

    override fun onBindViewHolder(holder: DocNativeCategoryMoreItemBinderHolder, item: DocsNativeCategoryMoreItemBean) {
        // Both branches set alpha so a recycled row does not keep the previous item's value; for
        // example, a gray item shows at 0.3, and the next non-gray bind resets it to 1.
        if (item.gray){
            holder.categoryMoreItemBinding.root.alpha = 0.3F
        }else{
            holder.categoryMoreItemBinding.root.alpha = 1F
        }
        // iconRes is a local drawable resource, so no image loader is involved.
        holder.categoryMoreItemBinding.ivDocNativeMoreItemIcon.setImageResource(item.iconRes)
        holder.categoryMoreItemBinding.tvDocNativeMoreItemName.text = item.name
    }

    class DocNativeCategoryMoreItemBinderHolder(val categoryMoreItemBinding: DocsFragmentNativeMoreItemBinding) :
        RecyclerView.ViewHolder(categoryMoreItemBinding.root)
}
