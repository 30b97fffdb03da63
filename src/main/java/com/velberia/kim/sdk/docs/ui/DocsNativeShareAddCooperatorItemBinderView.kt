/*
 * Supplies the multitype list with the add-cooperator row: onCreateViewHolder inflates the
 * add-item layout into a holder, and onBindViewHolder leaves it untouched, so every such row looks
 * the same whatever its bean holds.
 */
package com.velberia.kim.sdk.docs.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velberia.kim.sdk.docs.databinding.DocsNativeShareCooperatorItemAddBinding
import com.velberia.kim.sdk.docs.model.DocsNativeShareAddCooperatorItemBean
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

/**
 * 文档分享协作者列表item分类view
 */
class DocsNativeShareAddCooperatorItemBinderView :
ItemViewBinder<DocsNativeShareAddCooperatorItemBean, DocsNativeShareAddCooperatorItemBinderView.DocNativeShareAddCooperatorItemBinderHolder>() {

    /**
     * Keeps only the root view; the binding is not stored, so child views cannot be reached
     * through this holder.
     */
    class DocNativeShareAddCooperatorItemBinderHolder(
        cooperatorAddItemBinding: DocsNativeShareCooperatorItemAddBinding
    ) : RecyclerView.ViewHolder(cooperatorAddItemBinding.root)


    override fun onCreateViewHolder(
        inflater: LayoutInflater, parent: ViewGroup
    ): DocNativeShareAddCooperatorItemBinderHolder {
        /**
         * attachToRoot is false because the RecyclerView attaches the row itself; parent only
         * supplies layout params.
         */
        val contentItemBinding =
            DocsNativeShareCooperatorItemAddBinding.inflate(inflater, parent, false)
        return DocNativeShareAddCooperatorItemBinderHolder(contentItemBinding)
    }

    override fun onBindViewHolder(
        holder: DocNativeShareAddCooperatorItemBinderHolder, item: DocsNativeShareAddCooperatorItemBean
    ) {
        // Static item; nothing to bind.
    }

}
