/*
 * Binds one invite-option row by putting the item's drawable resource and name straight into an
 * inflated view binding; the holder keeps that binding, so each bind only assigns two values.
 */
package com.velberia.kim.sdk.docs.ui.binder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velberia.kim.sdk.docs.databinding.DocsNativeCategoryInviteItemBinding
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryInviteBean
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

class DocsNativeCategoryInviteItemBinderView :
    ItemViewBinder<DocsNativeCategoryInviteBean, DocsNativeCategoryInviteItemBinderView.DocNativeCategoryInviteItemBinderHolder>() {
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): DocNativeCategoryInviteItemBinderHolder {
        return DocNativeCategoryInviteItemBinderHolder(
            DocsNativeCategoryInviteItemBinding.inflate(
                inflater,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(
        holder: DocNativeCategoryInviteItemBinderHolder,
        item: DocsNativeCategoryInviteBean
    ) {
        // iconRes is applied directly with setImageResource rather than through the image loader,
        // so only a local drawable resource can appear here; nothing is fetched from a URL in this
        // row.
        holder.categoryInviteItemBinding.ivDocNativeInviteItemIcon.setImageResource(item.iconRes)
        holder.categoryInviteItemBinding.tvDocNativeInviteItemName.text = item.name
    }


    class DocNativeCategoryInviteItemBinderHolder(itemView: DocsNativeCategoryInviteItemBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val categoryInviteItemBinding = itemView
    }
}
