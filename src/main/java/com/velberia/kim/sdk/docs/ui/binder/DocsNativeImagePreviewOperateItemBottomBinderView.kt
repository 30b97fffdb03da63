/*
 * Renders a DocsNativeImagePreviewOperateBean through a separate bottom-row layout. It takes the
 * same bean type as the other operate binder, so either layout can be used for the same data. Each
 * holder inflates its layout once, and every bind copies only the bean's title into that layout's
 * title view, with no click listeners attached.
 */
package com.velberia.kim.sdk.docs.ui.binder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velberia.kim.sdk.docs.databinding.DocsFragmentImagePreviewOperateItemBottomBinding
import com.velberia.kim.sdk.docs.model.DocsNativeImagePreviewOperateBean
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

class DocsNativeImagePreviewOperateItemBottomBinderView :
    ItemViewBinder<DocsNativeImagePreviewOperateBean, DocsNativeImagePreviewOperateItemBottomBinderView.DocNativeImagePreviewOperateItemBottomHolder>() {

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): DocNativeImagePreviewOperateItemBottomHolder {
        val binding =
            DocsFragmentImagePreviewOperateItemBottomBinding.inflate(inflater, parent, false)
        return DocNativeImagePreviewOperateItemBottomHolder(binding)
    }

    /**
     * Binding only replaces the title text, so this call can run again on a recycled holder
     * without extra cleanup.
     */
    override fun onBindViewHolder(
        holder: DocNativeImagePreviewOperateItemBottomHolder,
        item: DocsNativeImagePreviewOperateBean
    ) {
        holder.docNativeImagePreviewItemBottomBinding.docsNativeImagePreviewItemBottomTitle.text =
            item.title
    }

    /**
     * The holder keeps the bottom layout's binding, and its root is used as the item view.
     */
    class DocNativeImagePreviewOperateItemBottomHolder(val docNativeImagePreviewItemBottomBinding: DocsFragmentImagePreviewOperateItemBottomBinding) :
        RecyclerView.ViewHolder(docNativeImagePreviewItemBottomBinding.root) {

    }
}
