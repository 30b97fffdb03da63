/*
 * Binds one cooperator row of a share list, filling the avatar, name and description from the item
 * and showing the permission area only for ordinary rows. onCreateViewHolder inflates one binding
 * per holder, and onBindViewHolder rewrites the reused views for each item, so both branches set
 * the right container's visibility.
 */
package com.velberia.kim.sdk.docs.ui.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsNativeShareCooperatorItemBinding
import com.velberia.kim.sdk.docs.model.DocsNativeShareCooperatorItemBean
import com.velberia.kim.sdk.docs.util.invisible
import com.velberia.kim.sdk.docs.util.visible
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder
import com.norvavio.woa.sdk.imagecore.WImageLoader

class DocsNativeShareCooperatorItemBinderView : ItemViewBinder<DocsNativeShareCooperatorItemBean, DocsNativeShareCooperatorItemBinderView.DocNativeShareCooperatorItemBinderHolder>() {

    override fun onBindViewHolder(holder: DocNativeShareCooperatorItemBinderHolder, item: DocsNativeShareCooperatorItemBean) {
        // Special rows keep the avatar, name and description but hide the permission area. It is
        // made invisible rather than gone, so it still takes its space in the layout.
        if (item.isSpecialItem) {
            // An avaStar of exactly "team" uses the bundled group drawable; any other value is
            // handed to WImageLoader.
            if (item.avaStar != "team") {
                WImageLoader.loadImage(holder.itemView.context, item.avaStar, holder.cooperatorItemBinding.docsNativeShareCooperatorItemIcon)
            } else {
                holder.cooperatorItemBinding.docsNativeShareCooperatorItemIcon.setImageResource(R.drawable.docs_ic_native_cooperator_group_default)
            }
            holder.cooperatorItemBinding.docsNativeShareCooperatorItemName.text = item.name
            holder.cooperatorItemBinding.docsNativeShareCooperatorItemDesc.text = item.description
            holder.cooperatorItemBinding.docsNativeShareCooperatorRightContainer.invisible()
        } else {
            with(holder.cooperatorItemBinding) {
                // Shown again here because the holder may last have been bound to a special row,
                // which left this container invisible.
                docsNativeShareCooperatorRightContainer.visible()
                if (item.avaStar != "team") {
                    WImageLoader.loadImage(holder.itemView.context, item.avaStar, holder.cooperatorItemBinding.docsNativeShareCooperatorItemIcon)
                } else {
                    holder.cooperatorItemBinding.docsNativeShareCooperatorItemIcon.setImageResource(R.drawable.docs_ic_native_cooperator_group_default)
                }

                holder.cooperatorItemBinding.docsNativeShareCooperatorItemName.text = item.name
                holder.cooperatorItemBinding.docsNativeShareCooperatorItemDesc.text = item.description
                // Only ordinary rows write the permission text; on a special row the recycled text
                // stays in place, hidden inside the invisible container.
                holder.cooperatorItemBinding.docsNativeShareCooperatorItemPermission.text = item.permission
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) : DocNativeShareCooperatorItemBinderHolder {
        return DocNativeShareCooperatorItemBinderHolder(DocsNativeShareCooperatorItemBinding.inflate(inflater, parent, false))
    }

    class DocNativeShareCooperatorItemBinderHolder(val cooperatorItemBinding: DocsNativeShareCooperatorItemBinding) : RecyclerView.ViewHolder(cooperatorItemBinding.root)
}
