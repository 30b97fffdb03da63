/*
 * Binds one invite row for an entry without permission. The item's iconAvatar string decides
 * whether the row shows a remote avatar or a fixed local drawable, and the row then shows the
 * item's name. The holder created in onCreateViewHolder keeps the binding for reuse across binds.
 */
package com.velberia.kim.sdk.docs.ui.binder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsNativeCategoryInviteNoPermissionItemBinding
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryInviteNoPermissionBean
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder
import com.norvavio.woa.sdk.imagecore.WImageLoader

class DocsNativeCategoryInviteNoPermissionItemBinderView :
    ItemViewBinder<DocsNativeCategoryInviteNoPermissionBean, DocsNativeCategoryInviteNoPermissionItemBinderView.DocNativeCategoryInviteNoPermissionItemBinderHolder>() {
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): DocNativeCategoryInviteNoPermissionItemBinderHolder {
        return DocNativeCategoryInviteNoPermissionItemBinderHolder(
            DocsNativeCategoryInviteNoPermissionItemBinding.inflate(
                inflater,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(
        holder: DocNativeCategoryInviteNoPermissionItemBinderHolder,
        item: DocsNativeCategoryInviteNoPermissionBean
    ) {

        // Leading whitespace is ignored for the check, and the prefix test is case-sensitive, so
        // both http and https values match. For example, a value that starts with two spaces and
        // then https takes the remote branch, while null, an empty string or an uppercase HTTP
        // prefix fall through to the local drawable. The loader receives the untrimmed iconAvatar.
        if (item.iconAvatar?.trimStart()?.startsWith("http") == true) {
            WImageLoader.loadImage(
                holder.itemView.context, item.iconAvatar, R.drawable.docs_ic_share_special_item_cooperator_default,
                holder.categoryInviteNoPermissionItemBinding.ivDocNativeInviteNoPermissionItemIcon
            )
        } else {
            // Both branches hand the same icon view to the loader, so every bind issues a new
            // image request for it, whichever branch runs.
            WImageLoader.loadImage(
                holder.itemView.context, R.drawable.docs_ic_native_category_invite_no_permission_more,
                holder.categoryInviteNoPermissionItemBinding.ivDocNativeInviteNoPermissionItemIcon
            )
        }
        holder.categoryInviteNoPermissionItemBinding.tvDocNativeInviteNoPermissionItemName.text =
            item.name
    }


    class DocNativeCategoryInviteNoPermissionItemBinderHolder(itemView: DocsNativeCategoryInviteNoPermissionItemBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val categoryInviteNoPermissionItemBinding = itemView
    }
}
