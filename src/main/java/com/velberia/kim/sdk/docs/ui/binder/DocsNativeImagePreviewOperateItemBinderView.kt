/*
 * Renders one DocsNativeImagePreviewOperateBean as a recycler row. It inflates a layout once per
 * holder and, on each bind, copies the bean's title into the row's title view. Nothing else from
 * the bean is used, and no click handling is attached here.
 */
package com.velberia.kim.sdk.docs.ui.binder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velberia.kim.sdk.docs.databinding.DocsFragmentImagePreviewOperateItemBinding
import com.velberia.kim.sdk.docs.model.DocsNativeImagePreviewOperateBean
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

class DocsNativeImagePreviewOperateItemBinderView :
    ItemViewBinder<DocsNativeImagePreviewOperateBean, DocsNativeImagePreviewOperateItemBinderView.DocNativeImagePreviewOperateBottomHolder>() {


    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): DocNativeImagePreviewOperateBottomHolder {
        val binding =
            DocsFragmentImagePreviewOperateItemBinding.inflate(inflater, parent, false)
        return DocNativeImagePreviewOperateBottomHolder(binding)
    }

    /**
     * Only title is written, so any other per-row state in the layout stays as it was inflated or
     * last left.
     */
    override fun onBindViewHolder(
        holder: DocNativeImagePreviewOperateBottomHolder,
        item: DocsNativeImagePreviewOperateBean
    ) {
        holder.docNativeImagePreviewItemBinding.docsNativeImagePreviewItemTitle.text = item.title
    }

    /**
     * The holder wraps the generated binding, and its root becomes the item view.
     */
    class DocNativeImagePreviewOperateBottomHolder(val docNativeImagePreviewItemBinding: DocsFragmentImagePreviewOperateItemBinding) :
        RecyclerView.ViewHolder(docNativeImagePreviewItemBinding.root) {

    }
}
